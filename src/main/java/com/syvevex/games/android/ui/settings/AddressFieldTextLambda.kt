/*
 * Adapts a one-argument text callback to AddressFieldChangeLambda by mapping flag to a field: 0 is
 * ADDRESS1, 1 is ADDRESS2, 2 is CITY, 3 is STATE, and any other value is POSTAL_CODE. COUNTRY is
 * never sent from here.
 */
package com.syvevex.games.android.ui.settings

class AddressFieldTextLambda(private val onFieldChanged: AddressFieldChangeLambda,
                             private val flag: Int)
    : Function1<String, Unit> {
    override fun invoke(text: String) {
        when{
            flag == 0 -> {
                onFieldChanged(AddressField.ADDRESS1, text)
            }
            flag == 1 -> {
                onFieldChanged(AddressField.ADDRESS2, text)
            }
            flag == 2 -> {
                onFieldChanged(AddressField.CITY, text)
            }
            flag == 3 -> {
                onFieldChanged(AddressField.STATE, text)
            }
            else -> {
                onFieldChanged(AddressField.POSTAL_CODE, text)
            }
        }
    }
}
