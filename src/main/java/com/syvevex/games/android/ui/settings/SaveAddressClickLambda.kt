/*
 * Handles the save action of the address form. On invoke, it copies the six field states into a
 * UserAddress and starts saveEditedAddress in the given coroutine scope. It passes along the view
 * models, context, localized string and the two Boolean states for that function to use.
 */
package com.syvevex.games.android.ui.settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syvevex.mobile.consumer.common.data.models.UserAddress
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SaveAddressClickLambda(
    private val scope: CoroutineScope,
    private val countryState: MutableState<String>,
    private val address1State: MutableState<String>,
    private val address2State: MutableState<String>,
    private val cityState: MutableState<String>,
    private val stateState: MutableState<String>,
    private val postalState: MutableState<String>,
    private val userViewModel: UserViewModel,
    private val dialogViewModel: DialogViewModel,
    private val context: Context,
    private val localizedString: LocalizedString,
    private val canSaveSavingState: MutableState<Boolean>,
    private val canSaveSavingError: MutableState<Boolean>
) :
    Function0<Unit> {
    override fun invoke() {
       // Read before launch, so the saved values are those at click time and later typing cannot
       // change what this save sends. The field order matches the one used in
       // AddressFieldChangeLambda.
       val address = UserAddress(
            countryState.value, address1State.value,
            address2State.value, cityState.value, stateState.value,
            postalState.value
        )

        // invoke returns without waiting for the save to finish. The work stops if scope is
        // cancelled.
        scope.launch {
            saveEditedAddress(
                userViewModel,
                address,
                dialogViewModel,
                context,
                localizedString,
                canSaveSavingState,
                canSaveSavingError
            )
        }
    }
}
