/*
 * Builds the edit-name form inside a Box from the hoisted screen state. It reads each
 * MutableState's value here, so a change to any of them recomposes this content and passes the new
 * values on to EditNameScreenForm. The typing, save and dismiss callbacks pass through unchanged.
 * Only the error alert gets a dismiss handler built here.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester

import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

@Composable
fun BoxScope.EditNameScreenBoxContent(
    success: UserViewModel.Success,
    firstNameFocusRequester: FocusRequester,
    lastNameFocusRequester: FocusRequester,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onClickDismiss: () -> Unit,
    onClickSave: () -> Unit,
    isSavingState: MutableState<Boolean>,
    showErrorAlertState: MutableState<Boolean>,
    firstNameState: MutableState<String>,
    lastNameState: MutableState<String>,
    showUnsavedAlertState: MutableState<Boolean>
) {


    // showUnsavedAlertState is only read at this level; nothing here clears it, so its reset has
    // to come through onClickDismiss or onClickSave.
    EditNameScreenForm(
        isSaving = isSavingState.value,
        showErrorAlert = showErrorAlertState.value,
        firstName = firstNameState.value,
        firstNameFocusRequester = firstNameFocusRequester,
        lastName = lastNameState.value,
        lastNameFocusRequester = lastNameFocusRequester,
        showUnsavedAlert = showUnsavedAlertState.value,
        onFirstNameChanged = onFirstNameChanged,
        onLastNameChanged = onLastNameChanged,
        onClickDismiss = onClickDismiss,
        onClickSave = onClickSave,
        onErrorAlertDismiss = remember { { showErrorAlertState.value = false } },
    )

}
