package com.syvevex.games.android.ui.settings

/**
 * The fields of the address form, as the form's change handler tells them apart.
 */
enum class AddressField {
    COUNTRY,
    ADDRESS1,
    ADDRESS2,
    CITY,
    STATE,
    POSTAL_CODE,
}
