/*
 * Builds a dialog for editing a user's height in centimetres or in feet and inches, and submits
 * the new value to the profile view model. EditUserHeight owns the loading and error flags. It
 * passes two submit lambdas down through Content to EditHeight. EditHeight keeps the typed values
 * in its own saveable state and shows either MetricContent or NonMetricContent, which both draw
 * HeightTextField. Pressing Save sends the current unit's values back up. That starts
 * model.updateHeight in a coroutine, and its callbacks turn the spinner on and off, hide the
 * keyboard, and either close with a toast or raise the error alert.
 */
package com.syvevex.games.android.ui.settings.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.settings.components.EditableTextField
import com.syvevex.games.android.ui.settings.components.FieldLabel
import com.syvevex.games.android.ui.settings.components.MeasureUnitToggle
import com.syvevex.games.android.ui.shared.ActionButton
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.SaveErrorAlert
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.toast
import com.syvevex.mobile.consumer.common.data.models.ImperialHeight
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import kotlinx.coroutines.launch

/**
 * Sets the dp height of the Box in HeightTextField. The Box holds both the 63dp text field, which
 * has 4dp top padding, and the FieldLabel stacked over it.
 */
const val FIELD_HEIGHT: Float = 71.0f

/**
 * Stateless layout: every flag and callback comes from EditUserHeight, so this only draws the
 * header, the divider, the editor and the overlays.
 */
@Composable
fun Content(
    height: SettingItemViewModel.Text.Height,
    isShowLoading: Boolean,
    showSaveError: Boolean,
    onCentimeterChange: (String) -> Unit,
    onFeetInchesChange: (ImperialHeight) -> Unit,
    onClickClose: () -> Unit,
    onClickOk: () -> Unit,
) {
    val colors = LocalColors.current

    Column(
        modifier = Modifier.padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 20.dp),
            contentAlignment = Alignment.TopStart
        ) {
            CFText(
                text = height.title,
                style = OldTypography.Body.XLBold(colors.offBlack)
            )
            // The button to close or dismiss the current dialog.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable { onClickClose() },
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null
                )
            }
        }

        // Draws a 1dp divider line in black at 10% opacity under the header.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.black.copy(alpha = 0.1f))
        )
        VerticalSpacer(24.dp)

        // The spinner and the alert are children of this Box, so they are drawn over the editing
        // column instead of being laid out below it.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Height editing field.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The conversion lambdas delegate to the height model, so EditHeight only calls
                // them when the user switches units.
                EditHeight(
                    height = height,
                    toImperial = { cm -> height.toImperial(cm) },
                    toMetric = { feet, inches -> height.toCentimeters(feet, inches) },
                    onMetricSave = onCentimeterChange,
                    onImperialSave = onFeetInchesChange
                )
            }

            // The spinner is drawn over the fields while isShowLoading is true, which lasts from
            // onInitViews until the success or error callback runs.
            if (isShowLoading) {
                LoadingSpinner(false, Modifier.align(Alignment.Center))
            }

            // Failed save alert.
            if (showSaveError) {
                // Dismissing the alert calls onClickOk, which clears showHeightError in
                // EditUserHeight so the alert is no longer composed.
                SaveErrorAlert { onClickOk() }
            }
        }
    }
}

/**
 * Keeps the typed height locally and hands it to onMetricSave or onImperialSave only when Save is
 * pressed. Switching units converts the current input instead of discarding it.
 */
@Composable
fun EditHeight(
    height: SettingItemViewModel.Text.Height,
    toImperial: (String) -> ImperialHeight,
    toMetric: (String, String) -> String,
    onMetricSave: (String) -> Unit,
    onImperialSave: (ImperialHeight) -> Unit,
) {
    val localeStrings = LocalStrings.current
    // The localized labels also serve as unit identifiers. unit.value holds one of them, and every
    // branch compares against metric, so the logic depends on the two labels being different
    // strings.
    val metric = localeStrings.get(LocalizedStringKey.EDIT_ATHLETE_MEASURE_HEIGHT_CM)
    val imperial = localeStrings.get(LocalizedStringKey.EDIT_ATHLETE_MEASURE_HEIGHT_FEET_INCHES)
    // rememberSaveable keeps typed values across configuration changes. They are seeded from
    // height only on first composition, so a later change to height does not overwrite them.
    var heightMetric by rememberSaveable {
        mutableStateOf(height.centimeter)
    }
    var heightFeet by rememberSaveable {
        mutableStateOf(height.feet)
    }
    var heightInches by rememberSaveable {
        mutableStateOf(height.inch)
    }
    val unitType = if (height.isMetric) {
        metric
    } else {
        imperial
    }
    // The starting unit follows height.isMetric. After that, only switchUnit changes it.
    var unit = rememberSaveable {
        mutableStateOf(unitType)
    }
    // Remembered, so each field keeps the same requester across recompositions.
    val cmFocusRequester = remember { FocusRequester() }
    val feetFocusRequester = remember { FocusRequester() }
    val inchesFocusRequester = remember { FocusRequester() }

    // Drives the Save button's state. It starts false, so Save stays off until an edit differs
    // from the stored height. It uses plain remember, so it resets to false after a configuration
    // change even when the saveable values differ.
    var isSavedAlert by remember { mutableStateOf(false) }

    // Runs once, after the first composition has attached the requester of the visible field. It
    // focuses the cm field in metric mode and the feet field otherwise.
    LaunchedEffect(Unit) {
        if (unit.value == metric) {
            cmFocusRequester.requestFocus()
        } else {
            feetFocusRequester.requestFocus()
        }
    }

    // Enables saving only when the entered height differs from the current one.
    val checkChanges = {
        isSavedAlert = if (unit.value == metric) {
            // This is a raw string comparison. With a stored "180", typing "180" gives false and
            // "181" gives true, and "180.0" also counts as a change.
            heightMetric != height.centimeter
        } else {
            heightFeet != height.feet || heightInches != height.inch
        }
    }
    // Each field setter stores the value first and then re-runs checkChanges, so the Save state
    // always reflects the latest input.
    val onCentimeterChange: (String) -> Unit = { value ->
        heightMetric = value
        checkChanges()
    }
    val onFeetChange: (String) -> Unit = { value ->
        heightFeet = value
        checkChanges()
    }
    val onInchesChange: (String) -> Unit = { value ->
        heightInches = value
        checkChanges()
    }
    // Converts the entered height into the newly selected unit.
    val switchUnit: (String) -> Unit = { newUnit ->
        if (newUnit == metric) {
            // The cm field is replaced by the conversion of the current feet and inches, so edits
            // made in imperial carry over. If the converted string is formatted differently from
            // height.centimeter, Save becomes enabled.
            heightMetric = toMetric(heightFeet, heightInches)
        } else {
            // Going to imperial overwrites both feet and inches with the split result of
            // converting the current cm text.
            val imperialHeight = toImperial(heightMetric)
            heightFeet = imperialHeight.feet
            heightInches = imperialHeight.inch
        }
        unit.value = newUnit
        checkChanges()
    }

    val saveString = localeStrings.get(LocalizedStringKey.GENERAL_SAVE)

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Row that contains the textfield and Unit toggle button
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Only the current unit's fields are composed, so the hidden unit's focus requesters
            // are not attached at that time.
            if (unit.value == metric) {
                MetricContent(
                    metric = metric,
                    heightMetric = heightMetric,
                    cmFocusRequester = cmFocusRequester,
                    onCentimeterChange = onCentimeterChange
                )
            } else {
                NonMetricContent(
                    heightFeet = heightFeet,
                    feetFocusRequester = feetFocusRequester,
                    onFeetChange = onFeetChange,
                    heightInches = heightInches,
                    inchesFocusRequester = inchesFocusRequester,
                    onInchesChange = onInchesChange
                )
            }
            HorizontalSpacer(11.dp)
            // The toggle lists imperial first, then metric. It reports the chosen label, which
            // switchUnit compares against metric.
            MeasureUnitToggle(
                unit = unit.value,
                units = arrayOf(imperial, metric),
                onClickToggle = { newUnit ->
                    switchUnit(newUnit)
                }
            )
        }

        VerticalSpacer(28.dp)

        // Only the active unit's values are submitted. The other unit's state is ignored, even if
        // it was edited earlier.
        ActionButton(
            text = saveString,
            buttonState = isSavedAlert,
            onButtonClick = {
                if (unit.value == metric) {
                    onMetricSave(heightMetric)
                } else {
                    onImperialSave(
                        ImperialHeight(
                            feet = heightFeet,
                            inch = heightInches
                        )
                    )
                }
            }
        )
    }
}

/**
 * Connects the editor to EditAthleteProfileViewModel. It turns submitted values into updateHeight
 * calls and maps that call's callbacks onto the loading, error, close and toast behaviour.
 */
@Composable
fun EditUserHeight(
    model: EditAthleteProfileViewModel,
    height: SettingItemViewModel.Text.Height,
    onClickClose: () -> Unit
) {
    val localeStrings = LocalStrings.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val isShowLoading = remember { mutableStateOf(false) }
    val showHeightError = remember { mutableStateOf(false) }
    val keyboard = LocalSoftwareKeyboardController.current

    // Stops the spinner, hides the keyboard and shows the error alert, which Content draws over
    // the fields.
    val failedViews = {
        isShowLoading.value = false
        keyboard?.hide()
        showHeightError.value = true
    }

    // Closes the dialog first and then shows the saved-changes toast, using the context captured
    // at composition.
    val successfulViews = {
        isShowLoading.value = false
        onClickClose()
        context.toast(localeStrings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED))
    }

    // Hides the keyboard before submitting. The launch uses the composition's scope, so the update
    // coroutine is cancelled if this composable leaves the composition.
    val onCentimeterChange: (String) -> Unit = { cm ->
        keyboard?.hide()
        coroutineScope.launch {
            // The model receives onInitViews to turn the spinner on, plus the shared success and
            // failure handlers.
            model.updateHeight(
                metricHeight = cm,
                onSuccessFul = successfulViews,
                onError = failedViews,
                onInitViews = { isShowLoading.value = true }
            )
        }
    }

    val onFeetInchesChange: (ImperialHeight) -> Unit = { feetInches ->
        keyboard?.hide()
        coroutineScope.launch {
            // Same flow as the centimetre path, but it passes the feet and inches pair through the
            // imperialHeight parameter.
            model.updateHeight(
                imperialHeight = feetInches,
                onSuccessFul = successfulViews,
                onError = failedViews,
                onInitViews = { isShowLoading.value = true }
            )
        }
    }

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Closing from the header also clears the loading flag and hides the keyboard before
        // calling the caller's onClickClose.
        Content(
            height = height,
            isShowLoading = isShowLoading.value,
            showSaveError = showHeightError.value,
            onCentimeterChange = onCentimeterChange,
            onFeetInchesChange = onFeetInchesChange,
            onClickClose = {
                isShowLoading.value = false
                keyboard?.hide()
                onClickClose()
            },
            onClickOk = { showHeightError.value = false }
        )
    }
}

/**
 * Draws one numeric input with its label. The caller supplies the width, the current text, the
 * change callback and the focus requester used for initial focus.
 */
@Composable
fun HeightTextField(
    label: String,
    width: Int,
    height: String,
    onChange: (String) -> Unit,
    heightFocusRequester: FocusRequester
) {
    Box(
        modifier = Modifier.height(FIELD_HEIGHT.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .width(width.dp)
                .padding(top = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Passes the current text, the change callback, the focus requester and a number
            // keyboard into EditableTextField, with the field 63dp tall.
            EditableTextField(
                "",
                height,
                63.dp,
                true,
                1,
                false,
                onChange,
                heightFocusRequester,
                false,
                KeyboardOptions(keyboardType = KeyboardType.Number),
                true,
            )
        }
        // Declared after the Column in the same Box, so the label is drawn over the field's top
        // start corner.
        FieldLabel(text = label, width = width)
    }
}

/**
 * Draws the single 100dp centimetre field, labelled with the metric unit string that EditHeight
 * passes in.
 */
@Composable
fun MetricContent(
    metric: String,
    heightMetric: String,
    cmFocusRequester: FocusRequester,
    onCentimeterChange: (String) -> Unit
) {
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // The cm height field.
        HeightTextField(
            label = metric,
            width = 100,
            height = heightMetric,
            onChange = onCentimeterChange,
            heightFocusRequester = cmFocusRequester
        )
    }
}

/**
 * Draws two 84dp fields, feet then inches, separated by 4dp, with labels read from the localized
 * strings.
 */
@Composable
fun NonMetricContent(
    heightFeet: String,
    feetFocusRequester: FocusRequester,
    onFeetChange: (String) -> Unit,
    heightInches: String,
    inchesFocusRequester: FocusRequester,
    onInchesChange: (String) -> Unit
) {
    val localeStrings = LocalStrings.current
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Center
    ) {
        // The feet height field.
        HeightTextField(
            label = localeStrings.get(LocalizedStringKey.EDIT_ATHLETE_MEASURE_HEIGHT_FEET),
            width = 84,
            height = heightFeet,
            onChange = onFeetChange,
            heightFocusRequester = feetFocusRequester
        )
        HorizontalSpacer(4.dp)
        HeightTextField(
            label = localeStrings.get(LocalizedStringKey.EDIT_ATHLETE_MEASURE_HEIGHT_INCHES),
            width = 84,
            height = heightInches,
            onChange = onInchesChange,
            heightFocusRequester = inchesFocusRequester
        )
    }
}
