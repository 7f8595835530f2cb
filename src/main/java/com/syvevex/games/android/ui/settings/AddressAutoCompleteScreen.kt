/*
 * Renders an address search screen: typing queries the Places client for predictions, and picking
 * one resolves it to a place and saves it through the user view model. AddressAutoCompleteScreen
 * owns all mutable state (query, predictions, loading and save-error flags) and passes plain
 * values and callbacks down to the stateless Content, which builds the search field, prediction
 * rows, manual-entry button and attribution footer. Control flows from keystroke to prediction
 * request, from row click to fetchPlace, and from the resolved place to a save coroutine. A
 * successful save returns to the account screen. A failed save shows an alert until it is
 * dismissed.
 */
package com.syvevex.games.android.ui.settings

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.*
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalErrorLogger
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.syvevex.stubs.places.StandInPlaces
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Screen entry point, wired to the user model passed in and to dialog and profile models taken
 * from Koin, which drive navigation and place lookup.
 */
@Composable
fun AddressAutoCompleteScreen(model: UserViewModel) {
    val dialogModel = koinInject<DialogViewModel>()
    val profileModel = koinInject<ProfileViewModel>()
    val state = model.viewState.collectAsState()
    val strings = LocalStrings.current
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the edit-address screen is requested once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        profileModel.getEditAddressScreen()
    }
    val context = LocalContext.current

    // A new Places client is created on every recomposition. Google's Places service can't be
    // reached here, so the client is the stand-in's (stubs/sdk), which asks the stand-in server of
    // the current environment for its address search.
    val places = StandInPlaces.createClient(koinInject<CommonEnvironmentRepository>().getCurrentEnvironment().apiDomain)
    // rememberSaveable keeps the typed text across configuration changes. The predictions below
    // use plain remember, so after recreation the list starts empty until the next edit.
    var query by rememberSaveable { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    var predictions by remember {
        mutableStateOf(emptyList<AutocompletePrediction>())
    }

    // Both flags are read by Content: isLoading shows the spinner and isSaveError shows the save
    // alert.
    var isLoading by remember { mutableStateOf(false) }
    var isSaveError by remember { mutableStateOf(false) }

    val onAccount: () -> Unit = {
        model.onAccount(dialogModel)
    }
    // Built once per composition lifetime, so the title string is read from the strings in effect
    // at first composition. The back arrow returns to the account settings.
    val dialogState = remember {
        DialogScreenState(strings.get(LocalizedStringKey.ADDRESS_EDIT_ADDRESS), onClickLeftIcon = onAccount)
    }
    // Captured by the text callback below, so every request that callback sends carries this
    // token.
    val token = AutocompleteSessionToken.newInstance()
    val errorLogger = LocalErrorLogger.current
    // Stores the text before anything else, so the field shows the new value at once. Empty text
    // clears the list without sending a request. Other text sends an asynchronous request; on
    // success the whole list is replaced. On failure the error is logged and the previous
    // predictions stay on screen.
    val autoCompleteTextFieldCallback: (String) -> Unit = { txt ->
        query = txt
        if (TextUtils.isEmpty(query)) {
            predictions = emptyList()
        } else {
            val builder = FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(query)
                .build()
            places.findAutocompletePredictions(builder)
                .addOnSuccessListener { response ->
                    predictions = response.autocompletePredictions
                }
                .addOnFailureListener { exception ->
                    errorLogger.recordError(error = exception)
                }
        }
    }

    // Runs the save in the composition's coroutine scope. The error flag is cleared first so an
    // earlier failure doesn't linger. isLoading is reset after either outcome, because onSuccess
    // and onFailure only pick which extra step runs.
    val onAddressSelected: (Place) -> Unit = { place ->
        scope.launch {
            isLoading = true
            isSaveError = false
            model.onAddressSelected(place, context, strings).onSuccess {
                dialogModel.onAccount()
            }.onFailure {
                isSaveError = true
            }
            isLoading = false
        }
    }

    // Resolves the selected prediction to a place and hands it to onAddressSelected
    val predictionCallback: (AutocompletePrediction) -> Unit = { prediction ->
        profileModel.fetchPlace(places, prediction, onAddressSelected)
    }

    // Manual entry is routed to dialogModel.onEdit, and the last lambda lets the error alert reset
    // isSaveError.
    DialogScreenLayout(dialogState) {
        Content(isLoading, isSaveError, query, focusRequester, predictions,
            autoCompleteTextFieldCallback,
            predictionCallback,
            dialogModel::onEdit,
            { isSaveError = false })
    }
}
/**
 * Rounds all four corners by 30dp. TextField applies it both before and after its background and
 * border.
 */
private val topAndBottomClip = Modifier.clip(
    RoundedCornerShape(
        topStart = 30.dp,
        topEnd = 30.dp,
        bottomStart = 30.dp,
        bottomEnd = 30.dp
    )
)


/**
 * Draws only from its arguments. Top to bottom: search field, spinner while saving, error alert
 * after a failed save, a scrollable column of predictions plus the manual-entry button, then the
 * attribution footer.
 */
@Composable
fun Content(isLoading: Boolean, isSaveError: Boolean, query: String,
            focusRequester: FocusRequester,
            predictions: List<AutocompletePrediction>,
            autoCompleteTextFieldCallback: (String) -> Unit,
            predictionCallback: (AutocompletePrediction) -> Unit,
            onManualEntry: () -> Unit,
            onErrorDismissed: () -> Unit
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Box(
        Modifier
            .fillMaxSize()
            .background(colors.white)
            .padding(0.dp, 0.dp)) {
        Column(
            Modifier
                .fillMaxSize()
                .padding(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(Modifier.padding(start = 16.dp, end = 16.dp)) {
                TextField(query, focusRequester, autoCompleteTextFieldCallback)
            }
            VerticalSpacer(16.dp)
            if(isLoading) {
                LoadingSpinner(false, Modifier
                    .fillMaxWidth(1f)
                    .align(Alignment.CenterHorizontally).padding(top = 0.dp, bottom = 20.dp))
            }
            if(isSaveError) {
                // Dismissing calls onErrorDismissed, which clears isSaveError in the parent and
                // removes this alert on the next recomposition.
                SaveErrorAlert { onErrorDismissed() }
            }
            Column(
                Modifier
                    .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top) {
                // Each prediction row is followed by its own divider, so the last row is separated
                // from the manual-entry button.
                predictions.forEach {
                    PredictionItem(it, predictionCallback)
                    Divider()
                }
                // With no predictions there are no row dividers, so one divider is added to keep a
                // line above the manual-entry button.
                if (predictions.isEmpty()) {
                    Divider()
                }
                // Shown whether or not predictions exist, so the user can always skip the search.
                ManualBtn(strings.get(LocalizedStringKey.ADDRESS_ENTER_MANUALLY), onManualEntry)
            }
            // Sits outside the scrolling column. Its fillMaxHeight with bottom arrangement pushes
            // it to the bottom of the space the list leaves.
            PoweredByContent(strings.get(LocalizedStringKey.GENERAL_POWERED_BY))
        }
    }
}

/**
 * A 64dp text button with side padding. It draws its own divider below, so callers don't add one
 * after it.
 */
@Composable
fun ManualBtn(name: String, action: () -> Unit) {
    TextButton(onClick = {action()}, modifier = Modifier
        .height(64.dp)
        .padding(start = 16.dp, end = 16.dp)) {
        Row(modifier = Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            CFText(text = name, style = OldTypography.Body.MBold(LocalColors.current.offBlack))
        }
    }
    Divider()
}

/**
 * Right-aligns the label and the logo image on one row, with 16dp of end padding and a 4dp gap
 * between them.
 */
@Composable
fun PoweredByContent(name: String) {

    val colors = LocalColors.current
    Column(Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.Start) {



        Row(modifier = Modifier
            .fillMaxWidth(1f)
            .padding(0.dp, 0.dp, 16.dp, 0.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
            CFText(text = name, style = OldTypography.Body.S(colors.grey1))
            HorizontalSpacer(4.dp)
            Image(
                painter = painterResource(id = R.drawable.google),
                contentDescription = null,
                modifier = Modifier
                    .height(16.dp)
                    .width(53.dp)
            )
        }
    }
}

/**
 * The clickable modifier comes before the padding, so the whole 64dp row, padding included,
 * responds to taps and passes this prediction back unchanged.
 */
@Composable
fun PredictionItem(item: AutocompletePrediction, onAddressSelected: (AutocompletePrediction) -> Unit) {
    val colors = LocalColors.current
    Row(
        Modifier
            .height(64.dp)
            .clickable { onAddressSelected(item) }
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_pin),
            contentDescription = null,
            modifier = Modifier
                .height(16.dp)
                .width(12.dp)
        )

        HorizontalSpacer(14.dp)
        // getFullText with a null style returns the text with no highlight spans, and toString
        // flattens it to a plain string.
        CFText(item.getFullText(null).toString(), style = OldTypography.Body.M(colors.offBlack))
    }
}
/**
 * Pill-shaped search field. Focus is tracked in local state and handed, with the query and the
 * same change callback, to UnsavedAlert, so any value it sets goes through the same prediction
 * path as typing.
 */
@Composable
fun TextField(query: String, focusRequester: FocusRequester, textFieldCallback: (String) -> Unit) {
    val colors = LocalColors.current
    // Used as the border colour: black at 10% opacity.
    val disabledColor = colors.black.copy(alpha = 0.1f)
    val isFocused = remember { mutableStateOf(false) }
    val textEnabledStyle = OldTypography.Body.M(colors.black)
    // Height and width are set first, then the shape is clipped, filled and outlined. The focus,
    // focus-change and 12dp horizontal padding modifiers are appended below, so the padding sits
    // inside the border.
    val modifier = Modifier.height(56.dp)
        .fillMaxWidth(1f)
        .then(topAndBottomClip)
        .background(colors.grey6, shape = RectangleShape)
        .border(width = 1.dp, shape = RoundedCornerShape(
            topStart = 30.dp,
            topEnd = 30.dp,
            bottomStart = 30.dp,
            bottomEnd = 30.dp), color = disabledColor)
        .then(topAndBottomClip)
    // Each edit is forwarded unchanged to the parent callback, so the query shown here always
    // comes from parent state.
    CFTextField(text = query,
        { textFieldCallback(it) },
        style = textEnabledStyle,
        modifier = modifier.focusRequester(focusRequester).onFocusChanged { focusState ->
            isFocused.value = focusState.isFocused
        }.padding(12.dp, 0.dp),
        beforeText = {
            Box(Modifier.size(32.dp), contentAlignment = Alignment.Center) {
                Image(
                    painter = painterResource(id = com.syvevex.games.android.R.drawable.ic_search),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colors.black)
                )
            }
        }, after = {
            UnsavedAlert(value = query, focused = isFocused, colors = colors, updateValue = textFieldCallback)
        }, placeholder = {
            CFText(text = "",
                style = OldTypography.Body.M(colors.grey1)
            )
        })
}
