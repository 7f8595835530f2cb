/*
 * Edits the profile weight in a sheet. The draft number and unit label are saveable state, seeded
 * once from the user. Save hands the weight item, the draft text and the unit label to
 * WeightSubmitHandler, which receives the loading flag as state; its failure callback raises the
 * error flag. saveWeight turns the label into "kg" or "lb" and sends the weight and its unit
 * together in one UpdateUserRequest, setting the spinner flag only around that request.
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
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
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
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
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
import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel

/**
 * The weight editor of the athlete profile, shown in a bottom sheet like the height editor: the
 * weight in the unit the user keeps it in, pounds or kilograms, saved through
 * [WeightSubmitHandler].
 */
@Composable
fun EditUserWeight(
    model: EditAthleteProfileViewModel,
    weight: SettingItemViewModel.Text.Weight,
    onClickClose: () -> Unit
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current
    // The loading and error flags use plain remember, so unlike the draft value and unit they
    // reset on a configuration change.
    val isShowLoading = remember { mutableStateOf(false) }
    val showWeightError = remember { mutableStateOf(false) }

    // The localized labels double as the toggle's values, so unit holds a label, not a code.
    // saveWeight compares it against the kg label again to choose the code.
    val kg = strings.get(LocalizedStringKey.BENCHMARK_MEASURE_KG)
    val lb = strings.get(LocalizedStringKey.BENCHMARK_MEASURE_LB)
    // A user with no stored weight starts with an empty field, which keeps Save disabled until
    // something is typed.
    val initialWeight = weight.user.weight?.toString() ?: ""
    val initialUnit = if (weight.isMetric) kg else lb
    // rememberSaveable has no keys here, so the initial values are used only on first composition.
    // Later changes to weight do not reset the draft.
    var value by rememberSaveable { mutableStateOf(initialWeight) }
    var unit by rememberSaveable { mutableStateOf(initialUnit) }
    val focusRequester = remember { FocusRequester() }

    // Runs once when the sheet enters composition and moves focus to the weight field, so typing
    // can start at once.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    // On success the sheet is closed before the toast, so the confirmation shows over the profile.
    val onSubmit = WeightSubmitHandler(
        keyboard, coroutineScope, model, strings,
        onSuccess = {
            onClickClose()
            context.toast(strings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED))
        },
        onFailure = { showWeightError.value = true },
        state = isShowLoading
    )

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
            CFText(text = weight.title, style = OldTypography.Body.XLBold(colors.offBlack))
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable {
                        // The keyboard is hidden before the sheet closes, so the keyboard raised
                        // for the focused field does not stay over the screen behind it.
                        keyboard?.hide()
                        onClickClose()
                    }
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = null)
            }
        }
        // A full-width 1dp line at 10% black separates the header from the form.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colors.black.copy(alpha = 0.1f))
        )
        VerticalSpacer(24.dp)
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopCenter) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                    // The height field is reused for weight: its height parameter carries the
                    // weight text, and it is given the same FocusRequester that the LaunchedEffect
                    // focuses.
                    HeightTextField(
                        label = weight.title,
                        width = 100,
                        height = value,
                        onChange = { value = it },
                        heightFocusRequester = focusRequester
                    )
                    HorizontalSpacer(11.dp)
                    // Pounds come first in the toggle and kilograms second; a tap only replaces
                    // the unit label in state.
                    MeasureUnitToggle(unit = unit, units = arrayOf(lb, kg), onClickToggle = { unit = it })
                }
                // For example, with a stored weight of 180 in pounds, switching to kilograms
                // without changing the number enables Save, while clearing the field disables it
                // even if the unit changed.
                VerticalSpacer(28.dp)
                // Saving is on once the weight or its unit differs from the stored one.
                ActionButton(
                    text = strings.get(LocalizedStringKey.GENERAL_SAVE),
                    buttonState = value.isNotEmpty() && (value != initialWeight || unit != initialUnit),
                    onButtonClick = { onSubmit(weight, value, unit) }
                )
            }
            // The spinner is layered over the form in the same Box, so the form stays visible
            // beneath it while the save runs.
            if (isShowLoading.value) {
                LoadingSpinner(true, Modifier.align(Alignment.Center))
            }
            // Dismissing the error alert clears the flag, leaving the draft untouched so the user
            // can correct it and save again.
            if (showWeightError.value) {
                SaveErrorAlert { showWeightError.value = false }
            }
        }
    }
}

/**
 * Saves [weight] in [selectedUnit], one of the localized unit labels: kilograms as "kg", any other
 * as "lb". [state] shows the spinner while the save runs; a weight that is not a whole number fails
 * without a request.
 */
suspend fun saveWeight(
    model: EditAthleteProfileViewModel,
    weight: String,
    selectedUnit: String,
    message: LocalizedString,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
    state: MutableState<Boolean>
) {
    // Only a whole number in Int range passes. For example, "72.5", "" or " 72" give null, and the
    // function fails before the spinner turns on or any request is sent.
    val value = weight.toIntOrNull()
    if (value == null) {
        onFailure()
        return
    }
    // Only an exact match with the kg label maps to "kg"; the lb label, or any other text, maps to
    // "lb".
    val unit = if (selectedUnit == message.get(LocalizedStringKey.BENCHMARK_MEASURE_KG)) "kg" else "lb"
    // The spinner flag is set only after the weight has been validated, so bad input never flashes
    // the spinner.
    state.value = true
    // The weight and its unit go in a single request, so the server gets them together.
    // updateUserInfo suspends and reports success as a Boolean.
    val saved = model.updateUserInfo(
        UpdateUserRequest(
            listOf(
                UpdateUserRequest.UserInfoPair("weight", value),
                UpdateUserRequest.UserInfoPair("weight_unit", unit)
            )
        )
    )
    // The flag is cleared before either callback runs, so the spinner is gone whether the sheet
    // closes on success or the error alert opens.
    state.value = false
    // In EditUserWeight, success closes the sheet and then shows the saved toast, and failure
    // raises showWeightError.
    if (saved) onSuccess() else onFailure()
}
