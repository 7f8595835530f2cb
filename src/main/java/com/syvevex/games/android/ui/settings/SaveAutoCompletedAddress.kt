/*
 * Saves an address through the user view model and marks the save as running in shared Compose
 * state; on success it closes the top dialog and shows a changes-saved toast, otherwise it raises
 * the error-alert flag.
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

private suspend fun saveAutoCompletedAddress(
    vm: UserViewModel, normalisedAddress: UserAddress, dialogViewModel: DialogViewModel,
    context: Context, strings: LocalizedString,
    isSaving: MutableState<Boolean>, showErrorAlert: MutableState<Boolean>
) {
    isSaving.value = true
    // Suspends until the update returns a boolean result, so isSaving is true only across this
    // call.
    val success = vm.updateAddress(normalisedAddress)
    isSaving.value = false

    if (success) {
        dialogViewModel.removeTopDialog()
        context.toast(strings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED))
    } else showErrorAlert.value = true
}
