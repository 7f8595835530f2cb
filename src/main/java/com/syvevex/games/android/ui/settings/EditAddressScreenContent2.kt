/*
 * Places the edit-address form inside a Material Scaffold and hands every value it holds to
 * EditAddressScreenContent21, which draws the form body. Text values, flags and the chosen country
 * and state arrive as plain values, so showing a change needs a new EditAddressScreenContent2.
 * bottomSheetContent is the only MutableState passed through, which lets the body change what the
 * sheet shows. The five focus requesters, one for each text field, and the show and hide sheet
 * lambdas are passed on unchanged.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString

class EditAddressScreenContent2(
    private val colors: Colors,
    private val showErrorAlert: Boolean,
    private val onClickDismissErrorAlert: () -> Unit,
    private val isSaving: Boolean,
    private val strings: LocalizedString,
    private val selectedCountry: CountryAndState.Country,
    private val countryList: List<CountryItem>,
    private val onAddressChanged: (AddressType, String) -> Unit,
    private val hideSheet: () -> Unit,
    private val showSheet: () -> Unit,
    private val address1: String,
    private val addressFocusRequester: FocusRequester,
    private val address2: String,
    private val address2FocusRequester: FocusRequester,
    private val city: String,
    private val cityFocusRequester: FocusRequester,
    private val stateList: List<StateItem>,
    private val state: String,
    private val stateFocusRequester: FocusRequester,
    private val selectedState: CountryAndState.State,
    private val postalCode: String,
    private val postalCodeFocusRequester: FocusRequester,
    private val bottomSheetContent: MutableState<SheetContent>,
    private val onClickSave: () -> Unit,
    private val isValid: Boolean
) {
    @Composable
    operator fun invoke() {
        // The Material Scaffold gives its content lambda the inner PaddingValues as it, which is
        // passed to the body's invoke so the body can apply that padding.
        Scaffold {
            // A new body object is built each time the Scaffold content composes, from the same
            // arguments this class received.
            EditAddressScreenContent21(

            colors = colors,
            showErrorAlert = showErrorAlert,
            onClickDismissErrorAlert = onClickDismissErrorAlert,
            isSaving = isSaving,
            strings = strings,
            selectedCountry = selectedCountry,
            countryList = countryList,
            onAddressChanged = onAddressChanged,
            hideSheet = hideSheet,
            showSheet = showSheet,
            address1 = address1,
            addressFocusRequester = addressFocusRequester,
            address2 = address2,
            address2FocusRequester = address2FocusRequester,
            city = city,
            cityFocusRequester = cityFocusRequester,
            stateList = stateList,
            state = state,
            stateFocusRequester = stateFocusRequester,
            selectedState = selectedState,
            postalCode = postalCode,
            postalCodeFocusRequester = postalCodeFocusRequester,
            bottomSheetContent = bottomSheetContent,
            onClickSave = onClickSave,
            isValid = isValid
            ).invoke(it)
        }
    }
}
