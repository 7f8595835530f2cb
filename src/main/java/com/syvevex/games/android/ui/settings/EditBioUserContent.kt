/*
 * Builds the user-profile variant of the bio editor: invoke derives a display name and a
 * multi-line location from the user held by the view model, fetches the gender list, and forwards
 * these with the stored callbacks and state values to Content.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.syvevex.mobile.consumer.common.data.models.Gender
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

class EditBioUserContent(
    private val model: UserViewModel,
    private val gender: Gender,
    private val onValueChanged: (String) -> Unit,
    private val saveData: () -> Unit,
    private val onMessage: (String?) -> Unit,
    private val onUnsavedAlert: () -> Unit,
    private val onDismiss: () -> Unit,
    private val bioText: MutableState<String>,
    private val showLoading: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(
        boxScope: BoxScope,
        success: UserViewModel.Success,
    ) {
        // A null or empty first name gives just the last name, e.g. firstName "Ann" and lastName
        // "Lee" give "Ann Lee"; no user gives an empty string.
        val name = model.user.value?.let {
            if (it.firstName.isNullOrEmpty()) it.lastName else "${it.firstName} ${it.lastName}"
        } ?: ""

        // street lines, then the non-empty city, state and postal code joined by commas
        val location = model.user.value?.let {
            val address = it.address
            // Empty parts are dropped, so city "A", an empty state and postal code "B" give "A,
            // B"; with no user the location is "--".
            val cityLine = listOf(address.city, address.state, address.postalCode)
                .filter { part -> part.isNotEmpty() }
                .joinToString(", ")
            if (address.address2.isNullOrEmpty()) {
                "${address.address1}\n$cityLine"
            } else {
                "${address.address1}\n${address.address2}\n$cityLine"
            }
        } ?: "--"

        val genders = model.getGenderListUseCase()

        // Remembered so Content gets one lambda instance across recompositions; setting
        // showLoading, which is read below, recomposes with loading shown.
        val showLoadingAction: () -> Unit = remember { { showLoading.value = true } }

        Content(
            bioText = bioText.value,
            showLoading = showLoading.value,
            model = success,
            name = name,
            location = location,
            genders = genders,
            selectedGender = gender,
            onValueChanged = onValueChanged,
            onDismiss = saveData,
            onMessage = onMessage,
            onUnsavedAlert = onUnsavedAlert,
            onGenderClicked = onDismiss,
            makeNetworkCall = showLoadingAction,
        )
    }
}
