/*
 * Holds every argument needed by EditAddressScreenKt.Content and forwards them, together with the
 * composer, when invoked as a composable lambda.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import com.syvevex.mobile.consumer.common.data.models.CountryAndState

class EditAddressContentLambda(
    private val flag0: Boolean,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val address1: String,
    private val address2: String,
    private val city: String,
    private val state: String,
    private val postalCode: String,
    private val countries: List<CountryAndState.Country>,
    private val states: List<CountryAndState.State>,
    private val selectedCountry: CountryAndState.Country?,
    private val selectedState: CountryAndState.State?,
    private val onFieldChanged: AddressFieldChangeLambda,
    private val onClick1: () -> Unit,
    private val onClick2: () -> Unit,
    private val onClick3: () -> Unit
) : Function2<Composer, Int, Unit> {
    /**
     * The changed value received here is not passed on. Content gets updateChangedFlags(1)
     * instead, so the flags it sees do not depend on the caller's value. All captured values are
     * passed in constructor order, so they must match Content's parameter order.
     */
    override fun invoke(composer: Composer, changed: Int) = EditAddressScreenKt.Content(
        flag0, flag1, flag2, address1, address2, city, state, postalCode, countries,
        states, selectedCountry, selectedState, onFieldChanged, onClick1, onClick2,
        onClick3, composer, Updater.updateChangedFlags(1)
    )
}
