/*
 * Wraps the edit-address screen in a full-size box and shows the form only when the user view
 * model's UI state is Success. Loading and error states leave the box empty. The class holds the
 * view-model state, the Ref.ObjectRef holders for the country and state lists and selections, and
 * the form's MutableState fields. It hands all of them to EditAddressScreen31, which reads their
 * current values each time it composes.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

import kotlin.jvm.internal.Ref

class EditAddressScreen3(
    private val vmState: MutableState<UserViewModel.ViewState>,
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
    operator fun invoke() {
        // vmState.value is read inside the composable, so a new view state makes this function
        // recompose and choose the matching branch.
        val uiState = vmState.value.ui
        // This is rebuilt on every composition but carries only references, so edits made through
        // the MutableState holders still reach it.
        val screenContent = EditAddressScreen31(
            countryList, stateList, selectedCountry, selectedState,
            onAddressChanged, onClickSave, keyboardController,
            isValid, isSaving, showErrorAlert,
            address1, address2, city, state, postalCode

        )
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            when (uiState) {
                is UiState.Loading -> {
                    // Nothing is shown while loading
                }
                is UiState.Error -> {
                    // Nothing is shown on error
                }
                is UiState.Success -> {
                    // screenContent is an extension on BoxScope, so it is called with this@Box as
                    // its receiver and passed the Success result.
                    this@Box.screenContent(uiState.result)
                }
            }
        }
    }
}
