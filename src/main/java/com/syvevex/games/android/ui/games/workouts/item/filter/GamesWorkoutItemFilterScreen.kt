/*
 * Renders a filter screen where the user picks a division and tier for a competition workout and
 * then views it. GamesWorkoutItemFiltersScreen collects the view model's state flows, renders
 * nothing until the workout, division and tier are all known, and passes stable callbacks into
 * Content. Content owns one modal bottom sheet whose body is swapped through a state variable just
 * before the sheet is shown, so each row tap decides which option list appears. Choices made in
 * the sheet go back to the view model, whose updated shadow selections flow back in and recompose
 * the rows.
 */
package com.syvevex.games.android.ui.games.workouts.item.filter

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
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.BottomListSheet
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.games.filters.SelectOptionLayout
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.CommonScaffold
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Entry composable; it reads all state from the view model and forwards every user action back to
 * it.
 */
@Composable
fun GamesWorkoutItemFiltersScreen(
    onSubmit: () -> Unit,
    viewModel: CompetitionWorkoutItemViewModel
) {
    // The dialog view model is resolved through Koin and handed to viewWorkout and close, so those
    // calls can show dialogs.
    val dialogModel = koinInject<DialogViewModel>()
    // Each collectAsState subscription triggers a recomposition whenever its flow emits.
    val viewStateState = viewModel.viewState.collectAsState()
    val selectedDivisionState = viewModel.shadowSelectedDivision.collectAsState()
    val selectedTierState = viewModel.shadowSelectedTier.collectAsState()
    val newDivisionData = viewModel.newDivisionData.collectAsState()

    val viewState = viewStateState.value
    val controls = viewState.workoutControls
    // An early return here leaves the screen empty until the workout, division and tier are all
    // non-null.
    val workout = viewState.workout ?: return
    val selectedDivision = selectedDivisionState.value ?: return
    val selectedTier = selectedTierState.value ?: return

    // The remember key keeps the same lambda instance across recompositions, so children receiving
    // it are not recomposed just because a new lambda was built; a new one is made only when
    // viewModel changes.
    val onOptionSelected = remember(viewModel) {
        { item: CompetitionWorkoutControl.Item ->
            viewModel.selectOption(item)
        }
    }
    // onSubmit and dialogModel are part of the key so the lambda never keeps a stale callback or
    // dialog model.
    val onViewWorkout = remember(onSubmit, viewModel, dialogModel) {
        {
            viewModel.viewWorkout(onSubmit, dialogModel)
        }
    }
    val onCloseClicked = remember(viewModel, dialogModel) {
        {
            viewModel.close(dialogModel)
        }
    }
    // The key, control and option are passed through unchanged.
    val onNewDivisionSelected = remember(viewModel) {
        { key: String, control: Control, option: Control.Option? ->
            viewModel.selectNewDivision(key, control, option)
        }
    }
    CommonScaffold {
        // When newDivisionData is null both maps arrive as null, and Content falls back to the
        // plain division row.
        Content(
            workout = workout,
            division = selectedDivision,
            tier = selectedTier,
            onOptionSelected = onOptionSelected,
            controls = controls,
            onViewWorkout = onViewWorkout,
            onCloseClicked = onCloseClicked,
            newWorkoutControls = newDivisionData.value?.workoutControls,
            shadowSelectedDivisionOptions = newDivisionData.value?.shadowSelectedDivisionOptions,
            onNewDivisionSelected = onNewDivisionSelected
        )
    }
}

/**
 * Lays out the close icon, the title, the division rows, an optional tier row and a bottom button,
 * and routes each row tap into a shared bottom sheet.
 */
@Composable
fun Content(
    workout: CompetitionWorkout,
    division: CompetitionWorkoutControl.Item.Division,
    tier: CompetitionWorkoutControl.Item.Tier,
    onOptionSelected: (CompetitionWorkoutControl.Item) -> Unit,
    controls: List<CompetitionWorkoutControl>,
    onViewWorkout: () -> Unit,
    onCloseClicked: () -> Unit,
    newWorkoutControls: Map<String, Control>?,
    shadowSelectedDivisionOptions: Map<String, Control.Option>?,
    onNewDivisionSelected: (key: String, control: Control, selectedOption: Control.Option?) -> Unit
) {
    val strings = LocalStrings.current
    val colors = LocalColors.current
    val scope = rememberCoroutineScope()
    // The sheet body is held as state, so assigning a new composable here recomposes sheetContent;
    // it starts as an empty lambda.
    var bottomSheetContent by remember { mutableStateOf<@Composable () -> Unit>({}) }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // hide and show are suspend calls, so they run in a coroutine scope tied to this composable,
    // and that scope is cancelled when Content leaves composition.
    val hideSheetCallback: () -> Unit = remember(scope, sheetState) {
        { scope.launch { sheetState.hide() } }
    }
    val openSheetCallback: () -> Unit = remember(scope, sheetState) {
        { scope.launch { sheetState.show() } }
    }
    // Shows the division or tier list in the bottom sheet
    val onOpenSelectOption: (SelectType) -> Unit =
        remember(onOptionSelected, controls, division, tier, strings, hideSheetCallback, openSheetCallback) {
            { type: SelectType ->
                bottomSheetContent = {
                    if (type == SelectType.DIVISION) {
                        // The division list takes one division from every control. Tapping an
                        // entry launches the hide animation without waiting for it, then reports
                        // the item.
                        BottomListSheet(
                            title = strings[LocalizedStringKey.WORKOUT_ITEM_FILTER_DIVISION],
                            list = controls.map { it.division },
                            selectedItem = division,
                            body = null,
                            onClose = hideSheetCallback,
                            onItemClicked = {
                                hideSheetCallback()
                                onOptionSelected(it)
                            }
                        )
                    } else {
                        // The tier list comes from the first control whose division matches the
                        // selected one, so controls must contain that division or first throws.
                        BottomListSheet(
                            title = strings[LocalizedStringKey.WORKOUT_ITEM_FILTER_TIER],
                            list = controls.first { it.division == division }.tiers,
                            selectedItem = tier,
                            body = null,
                            onClose = hideSheetCallback,
                            onItemClicked = {
                                hideSheetCallback()
                                onOptionSelected(it)
                            }
                        )
                    }
                }
                // The body is assigned before show is launched, so the sheet opens with the list
                // chosen above.
                openSheetCallback()
            }
        }
    // The sheet is drawn over the whole screen content; the white background covers the layout
    // behind the rows.
    ModalBottomSheetLayout(
        sheetContent = { bottomSheetContent() },
        sheetState = sheetState,
        modifier = Modifier
            .fillMaxSize()
            .background(colors.white, RectangleShape),
        ) {
        // The Box lets the button be pinned to the bottom while the column scrolls beneath it.
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The 40.dp bottom padding leaves room below the last row, because the button is drawn
            // over the bottom of this column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = 20.dp,
                        top = 0.dp,
                        end = 20.dp,
                        bottom = 40.dp
                    ),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    // The close icon has no content description, and tapping it calls the view
                    // model's close through onCloseClicked.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(onClick = onCloseClicked)
                    )
                }
                Spacer(modifier = Modifier.height(14.dp))
                // If the workout label is "3", the title shows the localized title, a space, then
                // "3"; a null label shows the title alone.
                val title = strings[LocalizedStringKey.FILTERS_FILTER_WORKOUTS_TITLE]
                val label = workout.label
                CFText(
                    text = if (label != null) "$title $label" else title,
                    style = OldTypography.Body.XLBold(colors.black),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(8.dp))
                // A null or empty map selects the single division row. Otherwise the generic
                // controls are shown, and each tap builds a sheet from that control's options with
                // its current choice marked. Picking an option hides the sheet and forwards the
                // control's key, the control and the picked option.
                if (newWorkoutControls.isNullOrEmpty()) {
                    DivisionSelect(
                        division = division,
                        onSelected = onOpenSelectOption
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                } else {
                    NewDivisionSelect(
                        workoutControls = newWorkoutControls,
                        shadowSelectedDivisionOptions = shadowSelectedDivisionOptions,
                        onNewDivisionSelected = { key: String, control: Control, selectedOption: Control.Option? ->
                            bottomSheetContent = {
                                BottomListSheet(
                                    title = control.label,
                                    list = control.options,
                                    selectedItem = selectedOption,
                                    body = null,
                                    onClose = hideSheetCallback,
                                    onItemClicked = {
                                        hideSheetCallback()
                                        onNewDivisionSelected(key, control, it)
                                    }
                                )
                            }
                            openSheetCallback()
                        }
                    )
                }
                // The tier row appears only when the selected division has more than one tier;
                // with exactly one tier there is nothing to choose. This lookup also needs a
                // matching control.
                val selectedControl = controls.first { it.division == division }
                if (selectedControl.tiers.size > 1) {
                    TierSelect(
                        tier = tier,
                        onSelected = onOpenSelectOption
                    )
                }
            }
            // The button is aligned to the bottom centre and lifted 10.dp, and it stays fixed
            // while the column scrolls.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = (-10).dp)
            ) {
                ButtonView(
                    text = strings[LocalizedStringKey.FILTERS_VIEW_WORKOUT],
                    style = ButtonStyle.Primary.Blue(),
                    size = ButtonSize.Large,
                    onClick = onViewWorkout
                )
            }
        }
    }
}

/**
 * Shows the division's display text; a tap sends SelectType.DIVISION, which opens the division
 * list in Content.
 */
@Composable
fun DivisionSelect(
    division: CompetitionWorkoutControl.Item.Division,
    onSelected: (SelectType) -> Unit
) {
    SelectOption(
        type = SelectType.DIVISION,
        label = LocalStrings.current[LocalizedStringKey.WORKOUT_ITEM_FILTER_DIVISION],
        selectedOption = division.display,
        onSelected = onSelected
    )
}

/**
 * Emits one row for each of three fixed control ids, in list order. An id is skipped when its
 * control is absent, when it has one option or none, or when it has no shadow selection, so it can
 * produce zero to three rows. return@forEach skips only that id, not the remaining ones.
 */
@Composable
fun NewDivisionSelect(
    workoutControls: Map<String, Control>?,
    shadowSelectedDivisionOptions: Map<String, Control.Option>?,
    onNewDivisionSelected: (key: String, control: Control, selectedOption: Control.Option?) -> Unit
) {
    // The order of this list sets the order of the rows on screen.
    val controlsThatAffectWorkoutSearch = listOf("division_category", "gender_by_category", "division_by_gender")
    controlsThatAffectWorkoutSearch.forEach { controlId ->
        val control = workoutControls?.get(controlId) ?: return@forEach
        if (control.options.size <= 1) {
            return@forEach
        }
        val selectedOption = shadowSelectedDivisionOptions?.get(controlId) ?: return@forEach
        SelectOptionLayout(
            modifier = Modifier.fillMaxWidth(),
            label = control.label,
            queryKey = control.queryKey,
            selectedOption = selectedOption.display,
            onClick = {
                onNewDivisionSelected(controlId, control, selectedOption)
            }
        )
        // Each emitted row is followed by its own 16.dp gap, so skipped ids leave no empty space.
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Shows the tier's display text; a tap sends SelectType.TIER, which opens the tier list for the
 * selected division.
 */
@Composable
fun TierSelect(
    tier: CompetitionWorkoutControl.Item.Tier,
    onSelected: (SelectType) -> Unit
) {
    SelectOption(
        type = SelectType.TIER,
        label = LocalStrings.current[LocalizedStringKey.WORKOUT_ITEM_FILTER_TIER],
        selectedOption = tier.display,
        onSelected = onSelected
    )
}

/**
 * Wraps SelectOptionLayout, using the enum name, "DIVISION" or "TIER", as the query key, and
 * reports the type on click.
 */
@Composable
fun SelectOption(
    type: SelectType,
    label: String,
    selectedOption: String,
    onSelected: (SelectType) -> Unit
) {
    SelectOptionLayout(
        modifier = Modifier.fillMaxWidth(),
        label = label,
        queryKey = type.name,
        selectedOption = selectedOption,
        onClick = {
            onSelected(type)
        }
    )
}
