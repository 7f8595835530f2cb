/*
 * Saves an edited address the same way as the auto-completed save, except that success pops two
 * dialogs instead of one; isSaving wraps the suspending update and failure sets showErrorAlert.
 */
package com.syvevex.games.android.ui.settings

import android.content.Context

import androidx.compose.runtime.MutableState

import com.syvevex.games.android.util.toast

import com.syvevex.mobile.consumer.common.data.models.UserAddress
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

suspend fun saveEditedAddress(
    vm: UserViewModel, editedAddress: UserAddress, dialogViewModel: DialogViewModel,
    context: Context, strings: LocalizedString,
    isSaving: MutableState<Boolean>, showErrorAlert: MutableState<Boolean>
) {
    isSaving.value = true
    val success = vm.updateAddress(editedAddress)
    // Cleared before branching, so the saving indicator is off whether the dialogs close or the
    // error alert appears.
    isSaving.value = false

    if (success) {
        // Two dialog layers are closed on success
        dialogViewModel.removeTopDialog()
        dialogViewModel.removeTopDialog()
        context.toast(strings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED))
    } else showErrorAlert.value = true
}
