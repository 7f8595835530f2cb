/*
 * Two content classes each implement a composable function type, so an instance can fill a
 * `@Composable () -> Unit` slot. In `invoke`, each reads its view state's `ui` and places a form
 * inside a full-size, top-start `Box`. The form is composed only when that state is `Success`. The
 * callbacks and `MutableState` holders given to the constructor are passed straight through, so
 * the caller and the form share one copy of that state.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.syvevex.mobile.consumer.common.data.models.Gender
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

/**
 * Every argument given at construction time is kept and passed unchanged on each recomposition. A
 * new instance is needed to change a callback.
 */
class EditBioContent(
    private val vmState: State<EditAthleteProfileViewModel.ViewState>,
    private val bio: SettingItemViewModel.Text.Bio,
    private val focusRequester: FocusRequester,
    private val onValueChanged: (UserViewModel.UserInformation?) -> Unit,
    private val saveData: () -> Unit,
    private val bioText: MutableState<String>,
    private val showLoading: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val showUnsavedAlert: MutableState<Boolean>,
    private val dialogViewModel: DialogViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Reading `vmState.value` inside `invoke` ties this composition to that state. When
            // `ui` moves from `Loading` to `Success`, recomposition adds the form. Binding `ui` in
            // the `when` lets the `Success` branch read `ui.result` through a smart cast.
            when (val ui = vmState.value.ui) {
                is UiState.Loading -> {

                }
                is UiState.Success -> {
                    // `EditBioForm` receives the same `bioText`, `showLoading`, `message` and
                    // `showUnsavedAlert` holders. A write made in the form is therefore visible to
                    // the code that created this instance.
                    EditBioForm(
                        data = ui.result,
                        bio = bio,
                        focusRequester = focusRequester,
                        onValueChanged = onValueChanged,
                        saveData =  saveData,
                        bioText = bioText,
                        showLoading = showLoading,
                        message = message,
                        showUnsavedAlert = showUnsavedAlert,
                        dialogViewModel = dialogViewModel
                    )
                }

                is UiState.Error -> {

                }

            }
        }

    }
}

/**
 * Follows the same pattern as `EditBioContent`, but is driven by `UserViewModel.ViewState`. Its
 * value and selection callbacks take `Any?`, so callers must check the type of what they receive.
 */
class AccountSettingsContent(
    private val vmState: State<UserViewModel.ViewState>,
    private val userViewModel: UserViewModel,
    private val gender: Gender,
    private val onValueChanged: (Any?) -> Unit,
    private val onClickAddress: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val onDismiss: () -> Unit,
    private val onConfirm: () -> Unit,
    private val showLoading: MutableState<Boolean>,
    private val showDialog: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Only `Success` supplies `ui.result` as the form's data.
            when (val ui = vmState.value.ui) {
                is UiState.Loading -> {

                }
                is UiState.Success -> {
                    // `showLoading` and `showDialog` are shared holders, so the form and the
                    // caller both see the same dialog and loading flags.
                    AccountSettingsForm(
                        data = ui.result,
                        userViewModel = userViewModel,
                        gender = gender,
                        onValueChanged = onValueChanged,
                        onClickAddress = onClickAddress,
                        onSelect = onSelect,
                        onDismiss = onDismiss,
                        onConfirm = onConfirm,
                        showLoading = showLoading,
                        showDialog = showDialog
                    )
                }

                is UiState.Error -> {

                }

            }
        }

    }
}
