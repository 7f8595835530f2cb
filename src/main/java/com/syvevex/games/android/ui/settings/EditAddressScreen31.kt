/*
 * Unwraps the holders it is given into plain values for Content, the form composable. MutableState
 * fields are read through .value, so Compose recomposes this function when any of them changes.
 * Ref.ObjectRef fields are read through .element, which Compose does not observe, so a new country
 * or state list appears only on a recomposition caused by something else.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

import kotlin.jvm.internal.Ref

class EditAddressScreen31(
    private val countryList: Ref.ObjectRef<List<CountryItem>>,
    private val stateList: Ref.ObjectRef<List<StateItem>>,
    private val selectedCountry: Ref.ObjectRef<CountryAndState.Country>,
    private val selectedState: Ref.ObjectRef<CountryAndState.State>,
    private val onAddressChanged: (AddressType, String) -> Unit,
    private val onClickSave: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val isValid: MutableState<Boolean>,
    private val isSaving: MutableState<Boolean>,
    private val showErrorAlert: MutableState<Boolean>,
    private val address1: MutableState<String>,
    private val address2: MutableState<String>,
    private val city: MutableState<String>,
    private val state: MutableState<String>,
    private val postalCode: MutableState<String>
) {
    @Composable
    operator fun BoxScope.invoke(success: UserViewModel.Success) {
        val modifier = topAndBottomClip
        
        // The dismiss lambda is remembered without keys, so Content gets the same instance on
        // every recomposition; setting showErrorAlert to false recomposes this function and closes
        // the alert. The hide lambda is keyed on keyboardController, so a new controller yields a
        // new lambda, and a null controller makes it do nothing.
        Content(
            isValid = isValid.value,
            isSaving = isSaving.value,
            showErrorAlert = showErrorAlert.value,
            address1 = address1.value,
            address2 = address2.value,
            city = city.value,
            state = state.value,
            postalCode = postalCode.value,
            countryList = countryList.element,
            stateList = stateList.element,
            selectedCountry = selectedCountry.element,
            selectedState = selectedState.element,
            onAddressChanged = onAddressChanged,
            onClickSave = onClickSave,
            onClickDismissErrorAlert = remember {
                { showErrorAlert.value = false }
            },
            hideKeyboard = remember(keyboardController) {
                { keyboardController?.hide() }
            }
        )
    }
}
