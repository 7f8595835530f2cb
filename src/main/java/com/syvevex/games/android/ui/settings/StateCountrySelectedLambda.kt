/*
 * Turns a picked list item into a field change. With flag 0, the item is treated as a State and
 * updates STATE; with any other flag, it is treated as a Country and updates COUNTRY. Both use
 * shortName and then call onSelected.
 */
package com.syvevex.games.android.ui.settings

import com.syvevex.mobile.consumer.common.data.models.CountryAndState

class StateCountrySelectedLambda(private val onFieldChanged: AddressFieldChangeLambda,
                                 private val onSelected: () -> Unit,
                                 private val flag: Int)
    : Function1<Any, Unit> {
    override fun invoke(item: Any) {
        when {
            flag == 0 -> {
                // Throws ClassCastException if the item is not a State.
                val address = item as CountryAndState.State
                onFieldChanged(AddressField.STATE, address.shortName)
                // Runs only after the form and its save flag have been updated.
                onSelected()
            }
            else -> {
                val address = item as CountryAndState.Country
                onFieldChanged(AddressField.COUNTRY, address.shortName)
                onSelected()
            }
        }
    }
}
