/*
 * Adapts the bio setting to the shared Content composable: the instance holds the view model,
 * focus requester, callbacks and MutableState holders, and invoke reads their current values and
 * passes them down each time it composes.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel

/**
 * Holds state objects rather than plain values, so each invoke reads the latest text, loading,
 * message and alert flags.
 */
class  EditBioBioItemContent (
    private val bio: SettingItemViewModel.Text.Bio,
    private val focusRequester: FocusRequester,
    private val onValueChanged: (String) -> Unit,
    private val saveData: () -> Unit,
    private val bioText: MutableState<String>,
    private val showLoading: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val showUnsavedAlert: MutableState<Boolean>,
    private val dialogViewModel: DialogViewModel,
) {
    @Composable
    operator fun invoke(boxScope: BoxScope, success: EditAthleteProfileViewModel.Success) {

        // Reading each .value here means a change to any of these states recomposes this call;
        // onDismiss is remembered with saveData as its key, so the same wrapper is reused until
        // saveData changes.
        Content(
            viewModel = bio,
            bio = bioText.value,
            isLoading = showLoading.value,
            message = message.value,
            showUnsavedAlert = showUnsavedAlert.value,
            bioBodyFocusRequester = focusRequester,
            onValueChanged = onValueChanged,
            removePopupFromStack = { dialogViewModel.removeTopDialog() },
            onDismiss = remember(saveData) { EditBioSaveLambda(saveData) }
        )
    }

}
