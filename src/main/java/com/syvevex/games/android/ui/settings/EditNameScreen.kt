/*
 * Lets the user edit their first and last name inside a dialog screen with a save action in the
 * top bar. The two names are local state seeded from the user in the view model's success state.
 * The save action is enabled only when a name differs from the stored one, neither is blank and no
 * save is running. Saving sends both trimmed names in one update request, then either closes the
 * top dialog with a toast or raises an error alert. Going back with edits raises an
 * unsaved-changes alert whose confirm discards them. Content draws the two fields and whichever
 * spinner or alert its flags ask for.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.settings.components.EditableTextField
import com.syvevex.games.android.ui.shared.DialogScreenLayout
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.SaveErrorAlert
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.toast
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Edits the user's first and last name. Save sends both and closes the dialog; leaving with
 * unsaved edits asks first.
 */
@Composable
fun EditNameScreen(vm: UserViewModel) {
    val dialogViewModel = koinInject<DialogViewModel>()
    val state = vm.viewState.collectAsState()
    val strings = LocalStrings.current
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current

    // The user is present only when the view model's UI state is a Success holding a
    // UserViewModel.Success; otherwise both names start empty.
    val user = ((state.value.ui as? UiState.Success)?.result as? UserViewModel.Success)?.user
    // Remembered without a key, so the fields take the names from the first composition only. A
    // user that arrives later does not refill them, and edits survive recomposition.
    val firstName = remember { mutableStateOf(user?.firstName ?: "") }
    val lastName = remember { mutableStateOf(user?.lastName ?: "") }
    val isSaving = remember { mutableStateOf(false) }
    val showErrorAlert = remember { mutableStateOf(false) }
    val showUnsavedAlert = remember { mutableStateOf(false) }
    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }

    // Compared untrimmed against the stored names: "Ann " against "Ann" counts as a change, though
    // the save would send "Ann". A null stored name compares as empty.
    val hasChanges = firstName.value != (user?.firstName ?: "") || lastName.value != (user?.lastName ?: "")

    val onClickSave: () -> Unit = {
        keyboard?.hide()
        scope.launch {
            // Set inside the coroutine before the request, so the disabled save action covers the
            // whole call.
            isSaving.value = true
            // Both names go in one request as first_name and last_name pairs, trimmed, even when
            // only one of them changed.
            val saved = vm.updateUserProfile(
                UpdateUserRequest(
                    listOf(
                        UpdateUserRequest.UserInfoPair("first_name", firstName.value.trim()),
                        UpdateUserRequest.UserInfoPair("last_name", lastName.value.trim())
                    )
                )
            )
            isSaving.value = false
            if (saved) {
                // On success the top dialog closes and a confirmation toast follows, using strings
                // read during composition.
                dialogViewModel.removeTopDialog()
                context.toast(strings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED))
            } else {
                // The error alert shows while this is set, and the typed names are kept.
                showErrorAlert.value = true
            }
        }
    }

    // Without edits, back closes at once. With edits it only raises the unsaved-changes alert,
    // whose confirm closes the dialog.
    val onClickBack: () -> Unit = {
        keyboard?.hide()
        if (hasChanges) showUnsavedAlert.value = true else dialogViewModel.removeTopDialog()
    }

    val screenState = DialogScreenState(
        title = strings.get(LocalizedStringKey.ACCOUNT_SETTING_NAME),
        onClickLeftIcon = onClickBack,
        actionText = strings.get(LocalizedStringKey.GENERAL_SAVE),
        onClickAction = onClickSave,
    )

    // The save action needs a change, two non-blank names and no running save; for example, a
    // first name made only of spaces keeps it disabled.
    DialogScreenLayout(
        state = screenState,
        actionEnabled = hasChanges && firstName.value.isNotBlank() && lastName.value.isNotBlank() && !isSaving.value,
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            val success = (state.value.ui as? UiState.Success)?.result as? UserViewModel.Success
            // Until the user state is a Success, the box stays empty and only the bar shows.
            if (success != null) {
                EditNameScreenBoxContent(
                    success = success,
                    firstNameFocusRequester = firstNameFocusRequester,
                    lastNameFocusRequester = lastNameFocusRequester,
                    onFirstNameChanged = { firstName.value = it },
                    onLastNameChanged = { lastName.value = it },
                    onClickDismiss = { showUnsavedAlert.value = false },
                    onClickSave = {
                        showUnsavedAlert.value = false
                        dialogViewModel.removeTopDialog()
                    },
                    isSavingState = isSaving,
                    showErrorAlertState = showErrorAlert,
                    firstNameState = firstName,
                    lastNameState = lastName,
                    showUnsavedAlertState = showUnsavedAlert,
                )
            }
        }
    }
}

/**
 * The two name fields. [onClickDismiss] keeps editing and [onClickSave] leaves without saving,
 * from the unsaved-changes alert.
 */
@Composable
fun Content(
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
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // Both fields ask the soft keyboard to capitalise the first letter of each word.
    val keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.grey100)
            .padding(18.dp)
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            EditableTextField(
                placeholder = strings.get(LocalizedStringKey.GENERAL_FIRST_NAME),
                value = firstName,
                onValueChange = onFirstNameChanged,
                focusRequester = firstNameFocusRequester,
                keyboardOptions = keyboardOptions,
            )
            VerticalSpacer(12.dp)
            EditableTextField(
                placeholder = strings.get(LocalizedStringKey.GENERAL_LAST_NAME),
                value = lastName,
                onValueChange = onLastNameChanged,
                focusRequester = lastNameFocusRequester,
                keyboardOptions = keyboardOptions,
            )
        }
        // The spinner is drawn over the fields, which stay in place behind it.
        if (isSaving) {
            LoadingSpinner(true, Modifier.align(Alignment.Center))
        }
        // Each alert depends only on its own flag, so both can show at once.
        if (showErrorAlert) {
            SaveErrorAlert(onErrorAlertDismiss)
        }
        if (showUnsavedAlert) {
            UnsavedAlert(onDismiss = onClickDismiss, onConfirm = onClickSave)
        }
    }
}
