/*
 * Builds a Jetpack Compose dialog screen for editing the user's postal address. EditAddressScreen
 * reads the user from UserViewModel and the country and state catalogue from ProfileViewModel. It
 * keeps one saveable string per field and passes the values, plus a change handler and a save
 * handler, down to Content, which draws the form. Picking a country or state fills a shared bottom
 * sheet with a PickerList and opens it; a tap sends the chosen item back through the same change
 * handler that the text fields use. The canSave flag enables Save, while isSaving and isError
 * drive the spinner and the error alert drawn over the form.
 */
package com.syvevex.games.android.ui.settings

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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.settings.components.EditableTextField
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.DialogScreenLayout
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.SaveErrorAlert
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Wires the view models and field state together; no field appears until model's state is a
 * Success result that carries a user.
 */
@Composable
fun EditAddressScreen(
    model: UserViewModel,
) {

    // Both models come from Koin rather than from parameters; dialogModel closes the dialog from
    // the back icon and is also handed to the save handler.
    val dialogModel = koinInject<DialogViewModel>()
    val profileModel = koinInject<ProfileViewModel>()

    // Get state; the country state is read below, so the form recomposes once the countries load.
    val state = model.viewState.collectAsState()
    val countryState = profileModel.viewState.collectAsState()

    // Strings
    val string = LocalStrings.current
    // context and string go to the save handler; string also supplies the dialog title.
    val context = LocalContext.current

    // pull user from state
    val user = ((state.value.ui as? UiState.Success)?.result as? UserViewModel.Success)?.user

    // Save states
    val isError = remember { mutableStateOf(false) }
    // Unlike the field values, this flag and isError above use remember rather than
    // rememberSaveable, so a configuration change resets them to false.
    val isSaving: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Off until an edit gives a complete address that differs from the stored one.
    val canSave = remember { mutableStateOf(false) }

    // Tied to this composition and passed to the save handler, so coroutines launched in it are
    // cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The controller can be null, which is why every hide() call below uses a safe call.
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so countries are requested once each time the screen enters composition, not
    // on every recomposition or field edit.
    LaunchedEffect(Unit) {
        profileModel.loadCountries()
    }

    // Saved across configuration changes, but seeded only on first composition from the stored
    // address, so a user that arrives later in state does not refill the fields.
    val country = rememberSaveable { mutableStateOf(user?.address?.country ?: "") }
    val address1 = rememberSaveable { mutableStateOf(user?.address?.address1 ?: "") }
    val address2 = rememberSaveable { mutableStateOf(user?.address?.address2 ?: "") }
    val city = rememberSaveable { mutableStateOf(user?.address?.city ?: "") }
    val stateName = rememberSaveable { mutableStateOf(user?.address?.state ?: "") }
    val postalCode = rememberSaveable { mutableStateOf(user?.address?.postalCode ?: "") }

    // recomputed on every composition from the saved country and state; the change handler
    // updates them when another country is picked
    val countries = if (countryState.value.ui is UiState.Success) profileModel.countryAndState?.countries ?: listOf() else listOf()
    // Fresh Ref boxes are built on each pass. Anything the change handler stores in them lasts
    // only until the next recomposition, when they are looked up again from country.value and
    // stateName.value. The boxes let the handler write to the same objects Content reads in this
    // pass.
    val selectedCountry = Ref.ObjectRef<CountryAndState.Country?>().apply { element = profileModel.getSelectedCountry(country.value) }
    val selectedState = Ref.ObjectRef<CountryAndState.State?>().apply { element = profileModel.getStateByValue(country.value, stateName.value) }
    // An empty stateList makes Content show a free-text state field instead of a picker.
    val stateList = Ref.ObjectRef<List<CountryAndState.State>>().apply { element = profileModel.getStateList(country.value) }

    // Rebuilt on every composition around the current Refs and states; it also receives canSave,
    // so edits can switch the Save button on or off.
    val onAddressChanged = AddressFieldChangeLambda(
        selectedCountry, profileModel, selectedState, stateList, user,
        address1, address2, country, stateName, city, postalCode, canSave
    )

    // save the address and close the dialogs on success
    val onSave = SaveAddressClickLambda(
        coroutineScope, country, address1, address2, city, stateName, postalCode,
        model, dialogModel, context, string, isSaving, isError
    )

    // remember has no keys here, so the title string and the keyboard and dialogModel captured by
    // the back icon are fixed at first composition.
    val dialogScreenState = remember {
        DialogScreenState(
            title = string.get(LocalizedStringKey.ADDRESS_EDIT_ADDRESS),
            onClickLeftIcon = {
                keyboard?.hide()
                dialogModel.dismiss()
            },
        )
    }

    DialogScreenLayout(
        state = dialogScreenState,
    ) {
        // The form shows once the user has loaded.
        if (user != null) {
            // Content gets plain values, so any change to a field state recomposes this screen and
            // passes the new value down.
            Content(
                isValid = canSave.value,
                isSaving = isSaving.value,
                showErrorAlert = isError.value,
                address1 = address1.value,
                address2 = address2.value,
                city = city.value,
                state = stateName.value,
                postalCode = postalCode.value,
                countryList = countries,
                stateList = stateList.element,
                selectedCountry = selectedCountry.element,
                selectedState = selectedState.element,
                onAddressChanged = onAddressChanged,
                onClickSave = {
                    keyboard?.hide()
                    onSave()
                },
                onClickDismissErrorAlert = { isError.value = false },
                hideKeyboard = { keyboard?.hide() },
            )
        }
    }
}

/**
 * Stateless form: values come in as parameters and edits leave through onAddressChanged, so it
 * holds only sheet, scroll and focus state of its own. The opt-in is required by the Material
 * modal bottom sheet API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun Content(
    isValid: Boolean,
    isSaving: Boolean,
    showErrorAlert: Boolean,
    address1: String,
    address2: String,
    city: String,
    state: String,
    postalCode: String,
    countryList: List<CountryAndState.Country>,
    stateList: List<CountryAndState.State>,
    selectedCountry: CountryAndState.Country?,
    selectedState: CountryAndState.State?,
    onAddressChanged: AddressFieldChangeLambda,
    onClickSave: () -> Unit,
    onClickDismissErrorAlert: () -> Unit,
    hideKeyboard: () -> Unit,
) {

    val colors = LocalColors.current
    val strings = LocalStrings.current

    // Separate from the screen's scope and used only to animate the sheet.
    val coroutineScope = rememberCoroutineScope()

    // composable shown in the bottom sheet, replaced before the sheet is opened
    val bottomSheetContent = remember { mutableStateOf<@Composable () -> Unit>({ VerticalSpacer(1.dp) }) }

    // Starts hidden; only showSheet and hideSheet move it.
    val modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Animates the sheet closed in the remembered scope.
    val hideSheet: () -> Unit = {
        coroutineScope.launch {
            modalSheetState.hide()
        }
    }
    // Hides the keyboard before the sheet animates in. Callers assign bottomSheetContent before
    // calling this, so the sheet opens on the right picker.
    val showSheet: () -> Unit = {
        hideKeyboard()
        coroutineScope.launch {
            modalSheetState.show()
        }
    }

    // Each field gets its own requester, remembered so the same object is passed on every
    // recomposition.
    val addressFocusRequester = remember { FocusRequester() }
    val address2FocusRequester = remember { FocusRequester() }
    val cityFocusRequester = remember { FocusRequester() }
    val stateFocusRequester = remember { FocusRequester() }
    val postalCodeFocusRequester = remember { FocusRequester() }

    // One sheet serves both pickers; it shows whatever composable bottomSheetContent holds at that
    // moment.
    ModalBottomSheetLayout(
        sheetContent = {
            bottomSheetContent.value()
        },
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
    ) {
        Scaffold {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.grey100, RectangleShape)
            ) {
                // The field column sits on top and the Save button below, and both scroll together
                // when the screen is short.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.SpaceBetween,
                ) {
                    Column(
                        modifier = Modifier
                            .background(colors.grey100, RectangleShape)
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 40.dp),
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // Shows only the title until a country resolves. On tap the sheet lists
                        // the country names; the picked index is mapped back into the same
                        // captured countryList, so index and country always match, and hideSheet
                        // travels with the selection.
                        AddressSelectOptionLayout(
                            title = strings.get(LocalizedStringKey.ADDRESS_COUNTRY),
                            value = selectedCountry?.longName ?: "",
                            onClick = {
                                bottomSheetContent.value = {
                                    PickerList(countryList.map { it.longName }) { index ->
                                        StateCountrySelectedLambda(onAddressChanged, hideSheet, 1)(countryList[index])
                                    }
                                }
                                showSheet()
                            },
                        )
                        VerticalSpacer(12.dp)
                        // The integer passed to AddressFieldTextLambda differs per field: 0 here,
                        // 1 for apt or unit, 2 for city, 3 for free-text state, 4 for postal code.
                        // Every edit reaches the same onAddressChanged.
                        EditableTextField(
                            placeholder = strings.get(LocalizedStringKey.ADDRESS_ADDRESS),
                            value = address1,
                            onValueChange = AddressFieldTextLambda(onAddressChanged, 0),
                            focusRequester = addressFocusRequester,
                        )
                        VerticalSpacer(12.dp)
                        EditableTextField(
                            placeholder = strings.get(LocalizedStringKey.ADDRESS_APT_UNIT),
                            value = address2,
                            onValueChange = AddressFieldTextLambda(onAddressChanged, 1),
                            focusRequester = address2FocusRequester,
                        )
                        VerticalSpacer(12.dp)
                        EditableTextField(
                            placeholder = strings.get(LocalizedStringKey.ADDRESS_CITY),
                            value = city,
                            onValueChange = AddressFieldTextLambda(onAddressChanged, 2),
                            focusRequester = cityFocusRequester,
                        )
                        VerticalSpacer(12.dp)
                        // Free text when the country has no states, a picker otherwise
                        if (stateList.isEmpty()) {
                            EditableTextField(
                                placeholder = strings.get(LocalizedStringKey.ADDRESS_STATE),
                                value = state,
                                onValueChange = AddressFieldTextLambda(onAddressChanged, 3),
                                focusRequester = stateFocusRequester,
                            )
                        } else {
                            // Same pattern as the country picker, but built from stateList with
                            // selector 0 instead of 1. A country with states shows this row; one
                            // without shows the text field above.
                            AddressSelectOptionLayout(
                                title = strings.get(LocalizedStringKey.ADDRESS_STATE),
                                value = selectedState?.longName ?: "",
                                onClick = {
                                    bottomSheetContent.value = {
                                        PickerList(stateList.map { it.longName }) { index ->
                                            StateCountrySelectedLambda(onAddressChanged, hideSheet, 0)(stateList[index])
                                        }
                                    }
                                    showSheet()
                                },
                            )
                        }
                        VerticalSpacer(12.dp)
                        EditableTextField(
                            placeholder = strings.get(LocalizedStringKey.ADDRESS_POSTAL_CODE),
                            value = postalCode,
                            onValueChange = AddressFieldTextLambda(onAddressChanged, 4),
                            focusRequester = postalCodeFocusRequester,
                        )
                    }
                    Box(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 10.dp)) {
                        // Enabled exactly when isValid, which EditAddressScreen fills from
                        // canSave.
                        ButtonView(
                            text = strings.get(LocalizedStringKey.GENERAL_SAVE),
                            style = ButtonStyle.Primary.Blue(),
                            size = ButtonSize.Large,
                            onClick = onClickSave,
                            enabled = isValid,
                        )
                    }
                }

                // Drawn after the scrolling column inside the Box, so the alert sits above the
                // form; dismissing it calls back through onClickDismissErrorAlert.
                if (showErrorAlert) {
                    SaveErrorAlert(onClickDismissErrorAlert)
                }

                // The spinner is drawn over the form while a save is in progress; the form itself
                // is not disabled here.
                if (isSaving) {
                    // Drawn last in the Box, so it also covers the error alert when both are
                    // shown.
                    LoadingSpinner(true, Modifier.fillMaxWidth().align(Alignment.Center).padding(vertical = 20.dp))
                }
            }
        }
    }

}

/**
 * The options of a picker sheet, one row each; [onSelect] gets the index of the tapped one.
 */
@Composable
private fun PickerList(options: List<String>, onSelect: (Int) -> Unit) {
    // Rows are built by index, so onSelect reports a position in options; callers build options
    // with map over their source list, keeping the same order.
    val colors = LocalColors.current
    // Capped at 320dp so a long country list scrolls inside the sheet; navigation bar padding
    // keeps the last rows clear of the system bar.
    LazyColumn(
        modifier = Modifier
            .navigationBarsPadding()
            .background(colors.white)
            .heightIn(max = 320.dp)
    ) {
        items(options.size) { index ->
            CFText(
                text = options[index],
                style = OldTypography.Body.M(colors.black),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelect(index) }
                    .padding(horizontal = 18.dp, vertical = 14.dp),
            )
        }
    }
}

/**
 * Uses the same 8dp radius as the border. It is applied before the background to round the white
 * fill, and again before clickable so the ripple stays inside the rounded corners.
 */
private val topAndBottomClip : Modifier = Modifier.clip(RoundedCornerShape(8.dp))
/**
 * A 56dp tappable row styled as a dropdown field. An empty value shows only the title as a
 * placeholder; otherwise the title becomes a grey label above the value.
 */
@Composable
fun AddressSelectOptionLayout(
    title: String,
    value: String,
    onClick: () -> Unit,
) {


    val colors = LocalColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Padding comes after clickable in the chain, so the padded edges of the row respond to
        // taps too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .then(topAndBottomClip)
                .background(colors.white, shape = RectangleShape)
                .border(1.dp, colors.grey1, RoundedCornerShape(8.dp))
                .then(topAndBottomClip)
                .clickable {
                    onClick()
                }
                .padding(
                    start = 12.dp,
                    end = 12.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (value.isEmpty()) {
                CFText(
                    text = title,
                    style = OldTypography.Body.M(colors.black),
                    modifier = Modifier.weight(0.9f),
                    singleLine = true,
                )

            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 5.dp,
                        ),
                ) {

                    // title label
                    CFText(
                        text = title,
                        style = OldTypography.Body.M(colors.grey1),
                    )


                    // selected value
                    CFText(
                        text = value,
                        style = OldTypography.Body.M(colors.black),
                        modifier = Modifier.weight(0.9f),
                        singleLine = true,
                    )
                }
            }

            // The icon takes a 0.1 weight of the row, next to the 0.9 weight given to the
            // placeholder text.
            Box(
                modifier = Modifier
                    .weight(0.1f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                // A null contentDescription keeps screen readers from announcing the icon; the
                // title text already names the field.
                Icon(painter = painterResource(id = R.drawable.ic_dropdown_triangle_black), contentDescription = null)
            }

        }
    }
}
