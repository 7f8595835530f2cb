/*
 * Applies one edit to the address form and decides whether saving is allowed. The text goes into
 * the matching MutableState. A country change also clears the state text and refreshes the
 * country, state and state list held in the shared ObjectRefs, using lookups on the view model.
 * After any edit, all six states are read to set canSaveShippingAddressState.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.runtime.MutableState
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.data.models.UserAddress
import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel
import kotlin.jvm.internal.Ref

class AddressFieldChangeLambda(
    private val countryRef: Ref.ObjectRef<CountryAndState.Country?>,
    private val viewModel: ProfileViewModel,
    private val stateRef: Ref.ObjectRef<CountryAndState.State?>,
    private val stateListRef: Ref.ObjectRef<List<CountryAndState.State>>,
    private val user: User?,
    private val address1State: MutableState<String>,
    private val address2State: MutableState<String>,
    private val countryState: MutableState<String>,
    private val stateState: MutableState<String>,
    private val cityState: MutableState<String>,
    private val postalState: MutableState<String>,
    private val canSaveShippingAddressState: MutableState<Boolean>
) : Function2<AddressField, String, Unit> {
    override fun invoke(field: AddressField, text: String) {
        when (field) {
            AddressField.COUNTRY -> {
                countryState.value = text
                // Reads countryState after the write above, so the lookup uses the text just set.
                countryRef.element =
                    viewModel.getSelectedCountry(countryState.value)

                // The state is emptied before the lookups below, so a state picked under the
                // previous country cannot stay in the form; the state lookup then receives an
                // empty value.
                stateState.value = ""
                stateRef.element =
                    viewModel.getStateByValue(countryState.value, stateState.value)
                // Refreshes the state choices for the newly set country.
                stateListRef.element = viewModel.getStateList(countryState.value)
            }
            AddressField.STATE -> {
                stateState.value = text
            }
            AddressField.POSTAL_CODE -> {
                postalState.value = text
            }
            AddressField.CITY -> {
                cityState.value = text
            }
            AddressField.ADDRESS1 -> {
                address1State.value = text
            }
            AddressField.ADDRESS2 -> {
                address2State.value = text
            }
        }

        // Built after the branch above, so it includes this edit; the argument order is country,
        // address1, address2, city, state, postal code.
        val currentAddress = UserAddress(
            countryState.value, address1State.value, address2State.value,
            cityState.value, stateState.value, postalState.value
        )

        // True only when the form differs from the user's stored address and address1, city,
        // state, country and postal code are all non-empty; address2 may be blank. If user is
        // null, the equality is false, so only emptiness counts. Example: clearing city from a
        // stored address gives false.
        canSaveShippingAddressState.value = !(currentAddress == user?.address ||
            address1State.value.isEmpty() ||
            cityState.value.isEmpty() ||
            stateState.value.isEmpty() ||
            countryState.value.isEmpty() ||
            postalState.value.isEmpty())
    }
}
