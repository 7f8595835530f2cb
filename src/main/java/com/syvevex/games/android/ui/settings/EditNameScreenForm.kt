/*
 * A stateless form that takes values already read from state, plus callbacks, and passes all
 * twelve of them unchanged to Content.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester


@Composable
fun EditNameScreenForm(
    isSaving: Boolean,
    showErrorAlert: Boolean,
    firstName: String,
    firstNameFocusRequester: FocusRequester,
    lastName: String,
    lastNameFocusRequester: FocusRequester,
    showUnsavedAlert: Boolean,
    onFirstNameChanged: (String) -> Unit,
    onLastNameChanged: (String) -> Unit,
    onClickDismiss: () -> Unit,
    onClickSave: () -> Unit,
    onErrorAlertDismiss: () -> Unit
) {


    // Arguments bind by position, so this order must match Content's parameters. Swapping the two
    // FocusRequesters or two of the Boolean flags would still compile but bind wrongly.
    Content(
        isSaving,
        showErrorAlert,
        firstName,
        firstNameFocusRequester,
        lastName,
        lastNameFocusRequester,
        showUnsavedAlert,
        onFirstNameChanged,
        onLastNameChanged,
        onClickDismiss,
        onClickSave,
        onErrorAlertDismiss
    )

}
