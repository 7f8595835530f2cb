/*
 * Works as a three-argument callback that hides the soft keyboard and then starts a coroutine
 * passing the entered weight text and chosen unit, together with the view model, message, success
 * and failure callbacks and a shared boolean state, to saveWeight.
 */
package com.syvevex.games.android.ui.settings.profile

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel.Text.Weight
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hides the keyboard and saves the entered weight and unit in the given scope.
 */
class WeightSubmitHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val model: EditAthleteProfileViewModel,
    private val message: LocalizedString,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
    private val state: MutableState<Boolean>
) : Function3<Weight, String, String, Unit> {

    /**
     * Returns as soon as the coroutine is launched; saving runs later in scope, so the weight is
     * not yet stored when this call returns.
     */
    override operator fun invoke(setting: Weight, weight: String, selectedUnit: String) {
        // With a null controller the keyboard step is skipped and saving still proceeds.
        keyboardController?.hide()
        scope.launch {
            saveWeight(model, weight, selectedUnit, message, onSuccess, onFailure, state)
        }
    }
}
