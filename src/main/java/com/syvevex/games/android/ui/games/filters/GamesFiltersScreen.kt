/*
 * Builds the games filter screen: it picks a filter view model from Koin by filter type, loads
 * that model's filters once, and renders its view state as select and search fields.
 * GamesFiltersScreen owns the view models, collects their state flows and turns user actions into
 * view model calls. Content is stateless: it lays the fields out in a fixed order inside a modal
 * bottom sheet layout. Pressing a select puts that control's option list into the sheet and opens
 * it, and picking an option hides the sheet before reporting the choice. A toast names the
 * competition whenever the view model reports an updated one, and it is cancelled before each user
 * action.
 */
package com.syvevex.games.android.ui.games.filters

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.BottomListSheet
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.ui.util.interFamily
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.filter.FilterViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

/**
 * Fixed height of the rounded search field pill drawn by SearchOption.
 */
val filterOptionHeight = 48.dp

/**
 * Screen entry point; `context` is a plain string passed to loadFilters and onTryAgain, and
 * onGamesFilterDismiss is passed on to the view model when the view CTA is pressed.
 */
@Composable
fun GamesFiltersScreen(
    context: String,
    onGamesFilterDismiss: () -> Unit,
    type: FilterType,
) {
    // koin qualifier of the filter view model for this screen type
    val qualifierName = remember {
        // remember has no keys, so the qualifier is worked out once per composition and a later
        // change of `type` does not swap the view model; SHOWS and PROFILE reuse the leaderboard
        // qualifier.
        when (type) {
            FilterType.LEADERBOARD -> "TYPE_LEADERBOARD"
            FilterType.AFFILIATE -> "TYPE_AFFILIATE"
            FilterType.WORKOUTS -> "TYPE_WORKOUTS"
            FilterType.SHOWS, FilterType.PROFILE -> "TYPE_LEADERBOARD"
        }
    }
    // The instance returned depends on the Koin module registered under the chosen qualifier name.
    val factory: FilterViewModel = koinInject(named(qualifierName))
    val viewModel: DialogViewModel = koinInject()

    // Collecting both flows as state makes each new emission recompose this screen.
    val viewState by factory.viewState.collectAsState()
    val updatedCompetitionEvent by factory.updatedCompetitionEvent.collectAsState()

    // A plain local rather than remembered state, so it starts as null on every recomposition and
    // each lambda built in a composition works on that composition's variable.
    var toast: Toast? = null

    // Cancels any toast still on screen so a new action or message does not stack behind it.
    fun clearToast() {
        toast?.cancel()
        toast = null
    }

    // Keyed on Unit, so filters load once when the screen enters composition, and any toast is
    // cancelled when it leaves.
    DisposableEffect(Unit) {
        factory.loadFilters(context)
        onDispose {
            clearToast()
        }
    }
    // Unpack the view state so Content only receives plain values and callbacks.
    val controls = viewState.controls
    val filterError = viewState.filterError
    val filtersLoading = viewState.filtersLoading
    val filters = viewState.filters
    val localContext = LocalContext.current

    // Controls reach Content as (control, selected index) pairs; a null index becomes 0, e.g.
    // (yearControl, null) becomes (yearControl, 0), so SelectOption then shows the first option.
    Content(
        type,
        controls.map { it.first to (it.second ?: 0) },
        { control, option ->
            clearToast()
            // Clear the toast before the view model reacts, so a toast from the previous change is
            // gone before the next one.
            factory.onOptionSelected(control, option)
        },
        {
            clearToast()
            // The close and view actions both receive the DialogViewModel; only the view action
            // also gets the dismiss callback.
            factory.onClose(viewModel)
        },
        {
            clearToast()
            // Dismissal is left to the view model through onGamesFilterDismiss rather than called
            // here.
            factory.onClickViewCTA(viewModel, onGamesFilterDismiss)
        },
        filters,
        { factory.onClearSearchField(it) },
        { factory.onSearchFieldClicked(it, viewModel) },
        { factory.onTryAgain(context) },
        filterError,
        filtersLoading,
    )

    // SideEffect runs after every successful composition; while the event is non-null it replaces
    // any current toast with one showing the competition's full_name, or its name when full_name
    // is null.
    SideEffect {
        updatedCompetitionEvent?.let { message ->
            clearToast()
            toast = Toast.makeText(localContext, message.updated.full_name ?: message.updated.name, Toast.LENGTH_SHORT).apply { show() }
        }
    }
}

/**
 * Stateless layout for the filter fields; each control arrives paired with the index of its
 * selected option, and every action is reported through the callbacks.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("LongParameterList", "LongMethod")
@Composable
fun Content(
    type: FilterType,
    controls: List<Pair<Control, Int>>,
    onOptionSelected: (control: Control, option: Control.Option) -> Unit,
    onCloseClicked: () -> Unit,
    onClickViewCTA: () -> Unit,
    filters: Map<String, GamesFilter>?,
    onClearSearchField: (control: Control) -> Unit,
    onSearchFieldClicked: (control: Control) -> Unit,
    onTryAgainCTA: () -> Unit,
    error: String?,
    loading: Boolean,
) {
    // 1. get string resources
    val strings = LocalStrings.current
    val colors = LocalColors.current

    // 2. grab the selects from the config
    val yearControl = controls.find { it.first.queryKey == "year" }
    val competitionControl = controls.find { it.first.queryKey == "competition" }
    // filterNot compares whole pairs, so a pair equal to the year or competition pair is removed
    // even if it appears twice.
    val otherControls = controls.filterNot {
        it == yearControl || it == competitionControl
    }

    // 3. initialize sheet state
    val composableScope = rememberCoroutineScope()
    // Holds whichever option list was opened last; it starts empty and keeps its value after the
    // sheet hides, so the sheet does not go blank while it animates closed.
    var bottomSheetContent by remember { mutableStateOf<@Composable () -> Unit>({}) }
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden
    )
    // show and hide are suspend functions, so each launches in the composition's coroutine scope
    // and returns at once.
    val hideSheet = { composableScope.launch { bottomSheetState.hide() } }
    val showSheet = { composableScope.launch { bottomSheetState.show() } }

    // a pressed select option fills the sheet with its option list and opens it
    @Composable
    fun createSelectOption(
        control: Pair<Control, Int>,
        modifier: Modifier,
    ) = SelectOption(
        control = control,
        onOptionPress = { parent, options, selectedOption ->
            bottomSheetContent = {
                BottomListSheet(
                    parent.label,
                    options,
                    selectedOption,
                    null,
                    { hideSheet() },
                    { option ->
                        hideSheet()
                        // hideSheet only launches the hide animation, so the selection is reported
                        // while the sheet is still closing.
                        onOptionSelected(parent, option)
                    }
                )
            }
            showSheet()
        },
        modifier = modifier
    )

    // 4. create sheet layout view
    androidx.compose.material.ModalBottomSheetLayout(
        sheetContent = {
            bottomSheetContent()
        },
        modifier = Modifier
            .fillMaxSize()
            .background(colors.white, shape = RectangleShape),
        sheetState = bottomSheetState,
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .testTag("filterFields")
                    .semantics { testTagsAsResourceId = true },
                contentAlignment = Alignment.TopStart
            ) {
                // SHOWS, PROFILE and AFFILIATE share the leaderboard title; only WORKOUTS has its
                // own.
                val titleString = when (type) {
                    FilterType.LEADERBOARD, FilterType.AFFILIATE, FilterType.SHOWS, FilterType.PROFILE ->
                        strings.get(LocalizedStringKey.FILTERS_FILTER_LEADERBOARD_TITLE)

                    FilterType.WORKOUTS -> strings.get(LocalizedStringKey.FILTERS_FILTER_WORKOUTS_TITLE)
                }
                // The scaffold is told it is loading when there is an error as well as when
                // loading, so it gets the same flag in both states.
                FiltersScaffold(
                    title = titleString,
                    loading = error != null || loading,
                    onClose = onCloseClicked
                ) {
                    // if filters have failed to load we'll replace the entire filtersscreen with an error view
                    when {
                        // An error takes priority over loading, so a failed load shows the message
                        // and retry button even if the loading flag is still set.
                        error != null -> {
                            CFText(
                                error,
                                OldTypography.Body.M(colors.black),
                                modifier = Modifier.padding(horizontal = 24.dp),
                                textAlign = TextAlign.Center
                            )
                            VerticalSpacer(20.dp)
                            ButtonView(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                text = strings.get(LocalizedStringKey.GENERAL_TRY_AGAIN),
                                style = ButtonStyle.Secondary.Black(),
                                size = ButtonSize.Small,
                                onClick = onTryAgainCTA
                            )
                        }
                        // While loading, the spinner replaces every field.
                        loading -> LoadingSpinner(false, Modifier.align(Alignment.CenterHorizontally))
                        else -> {
                            // 1. draw the years and competition selects on the same row
                            if (yearControl != null || competitionControl != null) {
                                // Year and competition share one row with weights 0.4 and 0.6;
                                // when only one of them exists it is the only weighted child, so
                                // it fills the whole row.
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    if (yearControl != null) {
                                        createSelectOption(
                                            yearControl,
                                            Modifier.weight(0.4f)
                                        )
                                        // The gap is added only after the year select, so a lone
                                        // competition select starts flush left.
                                        Spacer(modifier = Modifier.width(8.dp))
                                    }
                                    if (competitionControl != null) {
                                        createSelectOption(
                                            competitionControl,
                                            Modifier.weight(0.6f)
                                        )
                                    }
                                }
                                Spacer(Modifier.height(20.dp))
                                RowDivider()
                            }
                            // Sort, scaled, athlete and hashtag are only collected during the loop
                            // and drawn after it, so their position does not depend on the control
                            // order in the config; if two controls share one of these keys, the
                            // last one wins.
                            var sortSelect: Pair<Control, Int>? = null
                            var scaledSelect: Pair<Control, Int>? = null
                            // 2. for all other fields:
                            var athleteField: Pair<Control, Int>? = null
                            var hashtagField: Pair<Control, Int>? = null
                            // Other selects and searches are drawn in config order as they are
                            // met; a control whose type is neither "select" nor "search" matches
                            // no branch and is not drawn.
                            for (field in otherControls) {
                                when (field.first.type) {
                                    "select" -> {
                                        when (field.first.queryKey) {
                                            "sort" -> sortSelect = field
                                            "scaled" -> scaledSelect = field
                                            else -> {
                                                // Each select that is not held back gets its own
                                                // full width row, with 12dp above it.
                                                VerticalSpacer(12.dp)
                                                Row {
                                                    createSelectOption(
                                                        field,
                                                        Modifier.fillMaxWidth()
                                                    )
                                                }
                                            }
                                        }
                                    }
                                    "search" -> {
                                        when (field.first.queryKey) {
                                            "athlete" -> athleteField = field
                                            "hashtag" -> hashtagField = field
                                            else -> {
                                                // Search fields here use the options style, which
                                                // shows their label above the field.
                                                VerticalSpacer(12.dp)
                                                SearchOption(
                                                    isOptionsStyle = true,
                                                    control = field.first,
                                                    value = filters,
                                                    onclick = onSearchFieldClicked,
                                                    onClear = onClearSearchField
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                            // The scaled select comes after every other ordinary field.
                            scaledSelect?.let {
                                VerticalSpacer(12.dp)
                                Row {
                                    createSelectOption(
                                        it,
                                        Modifier.fillMaxWidth()
                                    )
                                }
                            }

                            // The header row and divider appear only when at least one of athlete,
                            // hashtag or sort exists.
                            if (athleteField != null || hashtagField != null || sortSelect != null) {
                                Spacer(modifier = Modifier.height(30.dp))
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    // optional header label
                                    val fieldHeader =
                                        strings.get(LocalizedStringKey.FILTERS_VIEW_ALL).uppercase()
                                    // The header sits on the left and the "optional" tag on the
                                    // right, pushed apart by SpaceBetween.
                                    Text(
                                        fieldHeader,
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.W600,
                                        fontFamily = interFamily,
                                        color = colorResource(id = R.color.black)
                                    )

                                    // Same size and weight as the header but in a lighter color,
                                    // marking the whole group as optional.
                                    val optionalText =
                                        strings.get(LocalizedStringKey.FILTERS_OPTIONAL).uppercase()
                                    Text(
                                        text = (optionalText),
                                        fontSize = 15.sp,
                                        fontWeight = FontWeight.W600,
                                        fontFamily = interFamily,
                                        color = colorResource(id = R.color.grey_1)
                                    )
                                }
                                RowDivider()

                                // Fixed order in this group: athlete, then hashtag, then sort.
                                // Searches here omit their label because isOptionsStyle is false.
                                athleteField?.let {
                                    VerticalSpacer(15.dp)
                                    SearchOption(
                                        isOptionsStyle = false,
                                        control = it.first,
                                        value = filters,
                                        onclick = onSearchFieldClicked,
                                        onClear = onClearSearchField
                                    )
                                }

                                hashtagField?.let {
                                    VerticalSpacer(15.dp)
                                    SearchOption(
                                        isOptionsStyle = false,
                                        control = it.first,
                                        value = filters,
                                        onclick = onSearchFieldClicked,
                                        onClear = onClearSearchField
                                    )
                                }

                                // Unlike the other selects, sort is not wrapped in a Row, so it
                                // fills the width through its own modifier.
                                sortSelect?.let {
                                    VerticalSpacer(15.dp)
                                    createSelectOption(
                                        it,
                                        Modifier.fillMaxWidth()
                                    )
                                }
                            }
                            // Trailing space below the last field.
                            Spacer(Modifier.height(50.dp))
                        }
                    }

                }
                // 3. finally draw the leaderboard CTA button
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .offset(0.dp, -10.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Declared after the scaffold inside the same Box, so the button is drawn over
                    // it at the bottom center, raised 10dp by the negative offset. It also shows
                    // during loading and error.
                    ButtonView(
                        modifier = Modifier
                            .testTag("viewLeaderboardBtn")
                            .semantics { testTagsAsResourceId = true },
                        text = strings.get(
                            when (type) {
                                // Button text follows the same grouping as the title: every type
                                // except WORKOUTS reads as view leaderboard.
                                FilterType.LEADERBOARD, FilterType.AFFILIATE, FilterType.SHOWS, FilterType.PROFILE -> LocalizedStringKey.FILTERS_VIEW_LEADERBOARD
                                FilterType.WORKOUTS -> LocalizedStringKey.FILTERS_VIEW_WORKOUT
                            }
                        ),
                        style = ButtonStyle.Primary.Blue(),
                        size = ButtonSize.Large,
                        onClick = onClickViewCTA
                    )
                }
            }
        }
    )
}

/**
 * Full width 1dp divider used to separate the filter sections.
 */
@Composable
fun RowDivider() {
    Divider(
        modifier = Modifier
            .fillMaxWidth(1.0f)
            .height(1.dp),
        color = colorResource(id = R.color.divider_1)
    )
}

/**
 * One search field; its current value is looked up in the filters map by the control's queryKey,
 * and a null map or missing key means nothing is selected.
 */
@Composable
fun SearchOption(
    modifier: Modifier = Modifier,
    isOptionsStyle: Boolean,
    control: Control,
    value: Map<String, GamesFilter>?,
    onclick: (Control) -> Unit,
    onClear: (Control) -> Unit
) {
    val colors = LocalColors.current
    val selection = value?.get(control.queryKey)
    Row(
        modifier = Modifier
            .fillMaxWidth(1.0f),
        verticalAlignment = Alignment.Top
    ) {
        Column {
            // field label (if its supposed to have one)
            val labelText = control.label.uppercase()
            // The label shows only in the options style and only when the uppercased label is not
            // empty.
            if (labelText.isNotEmpty() && isOptionsStyle) {
                CFText(
                    labelText,
                    OldTypography.Overline.S(colors.grey1),
                    modifier = Modifier.offset(x = 8.dp)
                )
                VerticalSpacer(8.dp)
            }
            // Modifier order matters: clip comes before background and clickable, so the fill and
            // ripple stay inside the pill, and padding comes last, so the whole pill, padding
            // included, is tappable.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .height(filterOptionHeight)
                    .clip(CircleShape)
                    .background(colors.grey2, shape = RectangleShape)
                    .clickable { onclick(control) }
                    .padding(horizontal = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                ) {
                    // display label
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1.0f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A selection with an empty display counts as no value, e.g. display ""
                        // shows the placeholder in grey instead of a blank field.
                        val (result, color) = if (selection != null && selection.display.isNotEmpty()) {
                            selection.display to colors.black
                        } else {
                            control.placeholder to colors.grey1
                        }
                        CFText(
                            result,
                            OldTypography.Body.M(color)
                        )
                        // draw the clear button
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.CenterEnd
                        ) {
                            // The clear icon follows only whether a selection exists, so it can
                            // show next to the placeholder when the selection's display is empty;
                            // tapping it calls onClear, while the search icon has no handler and
                            // taps fall through to the pill.
                            if (selection != null) {
                                Icon(
                                    painterResource(id = R.drawable.ic_close_outlined_black),
                                    null,
                                    modifier = Modifier.clickable { onClear(control) }
                                )
                            } else {
                                Icon(painterResource(id = R.drawable.ic_search), null)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one select from a (control, selected index) pair and reports a press along with the full
 * option list and the current option.
 */
@Composable
fun SelectOption(
    control: Pair<Control, Int>,
    onOptionPress: (Control, options: List<Control.Option>, selectedOption: Control.Option) -> Unit,
    modifier: Modifier
) {
    val selectInstance = control.first
    val options = selectInstance.options
    // The index must point into options: an index of 0, as the screen substitutes for null, needs
    // at least one option, or the lookup throws.
    val selectedOption = options[control.second]
    // The label is shown uppercased; queryKey and the selected option's display text are passed on
    // unchanged.
    SelectOptionLayout(
        modifier = modifier,
        selectInstance.label.uppercase(),
        selectInstance.queryKey,
        selectedOption.display
    ) {
        // The parent control goes along so the sheet can use its label and report the selection
        // against it.
        onOptionPress(selectInstance, options, selectedOption)
    }
}
