package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.user.ProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun EditAddressScreen(
    model: UserViewModel,
) {

    val dialogModel = koinInject<DialogViewModel>()
    val profileModel = koinInject<ProfileViewModel>()

    // Get state
    val state = model.viewState.collectAsState()
    val countryState = profileModel.viewState.collectAsState()

    // Strings
    val string = LocalStrings.current
    val context = LocalContext.current

    // pull user from state
    val user = (state.value.ui as? UiState.Success<*>)?.let {
        (it.result as UserViewModel.Success).user
    }

    // Save states
    val isError = remember { mutableStateOf(false) }
    val isSaving: MutableState<Boolean> = remember { mutableStateOf(false) }


    val coroutineScope = rememberCoroutineScope()
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so countries load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        async {
            profileModel.loadCountries()
        }
    }

    // Saved across configuration changes, but seeded only on first composition, so a user that
    // arrives later in state does not refill the field.
    var selectedCountryId by rememberSaveable { mutableStateOf(user?.country ?: "") }
    var zip by rememberSaveable { mutableStateOf(user?.zip ?: "")}
    var city by rememberSaveable { mutableStateOf(user?.city ?: "")}
    var address by rememberSaveable { mutableStateOf(user?.address ?: "") }
    var selectedStateNameInput by rememberSaveable { mutableStateOf(user?.state ?: "") }
    var address2 by rememberSaveable { mutableStateOf(user?.address2 ?: "") }

    val countryPicerVisible = remember { mutableStateOf(false)}

    // recomputed on every composition and updated when another country is picked
    var countries: List<CountryAndState.Country>
    var stateList: List<CountryAndState.State>?
    var selectedCountry: CountryAndState.Country?
    var selectedState: CountryAndState.State?

    val countryAndState = (countryState.value.ui as? UiState.Success<*>)?.let { it.result as ProfileViewModel.Success }

    // Empty until the model has countries, so the country picker then shows no options.
    countries = profileModel.countryAndState?.countries ?: listOf()
    // Looked up on every composition from the saved id, so the shown country always follows
    // selectedCountryId rather than the local var.
    val country = profileModel.getSelectedCountry(selectedCountryId)
    selectedCountry = country
    stateList = profileModel.getStateList(country.shortName)
    // Resolved again from the saved state text each composition; an empty text with a country
    // still yields whatever the model returns for that pair.
    selectedState = profileModel.getStateByValue(selectedCountry?.shortName, selectedStateNameInput)

    // fall back to the preselected country when the user has none
    if (selectedCountryId.isEmpty()) {
        // Writing this state during composition triggers one more composition; afterwards the id
        // is non-empty, so the write does not repeat unless no country is preselected.
        selectedCountryId = selectedCountry?.shortName ?: ""
    }

    // Remembered without keys, so the title string is read once and not refreshed if the locale
    // changes while open.
    val dialogScreenState = remember {
        DialogScreenState(
            title = string.get(LocalizedStringKey.ADDRESS_EDIT_ADDRESS),
            onClose = {
                dialogModel.dismiss()
            },
            backLabel = null,
            onBack = null,
        )
    }

    // Assigning the local vars only affects the rest of this composition; setting
    // selectedCountryId is what makes the next composition pick up the new country.
    val onSelectCountry: (CountryAndState.Country) -> Unit = { country ->
        selectedCountry = country
        stateList = profileModel.getStateList(country.shortName)
        selectedState = null
        selectedCountryId = country.shortName

        // clear the address fields for the new country
        address = ""
        address2 = ""
        city = ""
        selectedStateNameInput = ""
        zip = ""

        countryPicerVisible.value = false
    }

    // save the address and close the dialog on success
    val onSave: () -> Unit = {
        coroutineScope.launch {
            // Set before the suspend call so the Save button ignores taps while the request is in
            // flight.
            isSaving.value = true
            // Clears any previous failure so an old error is not shown during a retry.
            isError.value = false
            val saved = model.updateAddress(
                country = selectedCountryId,
                address = address,
                address2 = address2,
                city = city,
                state = selectedStateNameInput,
                zip = zip,
            )
            // The dialog closes only on success; on failure it stays open with the entered values
            // kept.
            if (saved) {
                dialogModel.dismiss()
            } else {
                isError.value = true
            }
            // Reset on both outcomes, so a failed save lets the user try again.
            isSaving.value = false
        }
    }


    DialogScreenLayout(
        state = dialogScreenState,
    ) {
        Content(
            isLoading = state.value.ui is UiState.Loading,
            isError = isError.value,
            isSaving = isSaving.value,
            firstName = selectedStateNameInput,
            lastName = city,
            address = address,
            address2 = address2,
            zip =

                zip,
            countries = countries,
            states = stateList,

            selectedCountry = selectedCountry,
            selectedState = selectedState,

            onSelectCountry = onSelectCountry,

            onSave = onSave,
            onCancel = {
                keyboard?.hide()
            },
            onDismiss = {
                countryPicerVisible.value = false
            },
        )
    }
}

@Composable
fun Content(
    isLoading: Boolean,
    isError: Boolean,
    isSaving: Boolean,
    firstName: String,
    lastName: String,
    address: String,
    address2: String,
    zip: String,

    countries: List<CountryAndState.Country>,
    states: List<CountryAndState.State>?,

    selectedCountry: CountryAndState.Country?,
    selectedState: CountryAndState.State?,

    onSelectCountry: (CountryAndState.Country) -> Unit,

    onSave: () -> Unit,
    onCancel: () -> Unit,

    onDismiss: () -> Unit,

) {

    val colors = LocalColors.current
    val strings = LocalStrings.current

    val coroutineScope = rememberCoroutineScope()

    // composable shown in the bottom sheet, replaced before the sheet is opened
    val bottomSheetContent = remember { mutableStateOf<@Composable () -> Unit>({}) }

    val modalSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // Reports the dismissal to the caller first, then animates the sheet closed in this scope.
    val hideSheet: () -> Unit = {
        onDismiss()
        coroutineScope.launch {
            modalSheetState.hide()
        }
    }
    // Showing is a suspend animation, so it runs in the remembered scope rather than inside the
    // click handler.
    val showSheet: () -> Unit = {
        coroutineScope.launch {
            modalSheetState.show()
        }
    }


    val firstNameFocusRequester = remember { FocusRequester() }
    val lastNameFocusRequester = remember { FocusRequester() }
    val address1FocusRequester = remember { FocusRequester() }
    val address2FocusRequester = remember { FocusRequester() }
    val zipFocusRequester = remember { FocusRequester() }


    ModalBottomSheetLayout(
        modifier = Modifier,
        sheetContent = {
            bottomSheetContent.value()
        },
        sheetState = modalSheetState,
    ) {
        val keyboard = LocalSoftwareKeyboardController.current

        Column(
            modifier = Modifier.padding(top = 20.dp, bottom = 25.dp, start = 16.dp, end = 16.dp, ),
            verticalArrangement = Arrangement.spacedBy(20.dp, Alignment.Top),
        ) {
            InputTextField(
                value = firstName,
                focusRequester = firstNameFocusRequester,
                label = strings.get(LocalizedStringKey.ADDRESS_FIRST_NAME),
                width = 300,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    capitalization = KeyboardCapitalization.Words,
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        keyboard?.hide()
                        lastNameFocusRequester.requestFocus()
                    }
                ),
                onChangeValue = { },
            )
            InputTextField(
                value = lastName,
                focusRequester = lastNameFocusRequester,
                label = strings.get(LocalizedStringKey.ADDRESS_LAST_NAME),
                width = 300,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next,
                    autoCorrect = false,
                    keyboardType = KeyboardType.Text,
                    capitalization = KeyboardCapitalization.Words,
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        keyboard?.hide()
                        address1FocusRequester.requestFocus()
                    }
                ),
                onChangeValue = { },
            )
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top),
            ) {
                AddressSelectOptionLayout(
                    title = strings.get(LocalizedStringKey.ADDRESS_COUNTRY),
                    value = selectedCountry?.name ?: "",
                    onClick = {
                        keyboard?.hide()
                        bottomSheetContent.value = {
                            Column(

                                modifier = Modifier
                                    .navigationBarsPadding()
                                    .background(colors.white)

                                    .height(320.dp)
                            ) {
                                BasicPicker(
                                    selectedOption = null,
                                    options = (countries.mapIndexed { index, country ->
                                        PickerOption.NameAndIndex(
                                            index = index,
                                            name = country.name,
                                        )
                                    })
                                ){
                                    // A null option leaves the country unchanged but still closes
                                    // the sheet.
                                    val country = it.option?.let { optionalString ->
                                        countries[optionalString.index]
                                    }
                                    country?.let { c ->
                                        onSelectCountry(c)
                                    }
                                    hideSheet()
                                }
                            }
                        }
                        showSheet()
                    },
                )
                InputTextField(
                    value = address,
                    focusRequester = address1FocusRequester,
                    label = strings.get(LocalizedStringKey.ADDRESS_CITY),
                    width = 300,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Text,
                        capitalization = KeyboardCapitalization.Words,
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            keyboard?.hide()
                            address2FocusRequester.requestFocus()

                        }
                    ),
                    onChangeValue = { },
                )
                InputTextField(
                    value = address2,
                    focusRequester = address2FocusRequester,
                    label = strings.get(LocalizedStringKey.ADDRESS_LINE_2),
                    width = 300,
                    keyboardOptions = KeyboardOptions(
                        imeAction = ImeAction.Next,
                        autoCorrect = false,
                        keyboardType = KeyboardType.Text,
                        capitalization = KeyboardCapitalization.Words,
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            keyboard?.hide()

                        }
                    ),
                    onChangeValue = { },
                )
            }

            // State and zip appear only when the chosen country has a non-empty state list.
            if (!states.isNullOrEmpty()) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(6.dp, Alignment.Top),
                ) {
                    AddressSelectOptionLayout(
                        title = strings.get(LocalizedStringKey.ADDRESS_STATE),
                        value = selectedState?.stateName ?: "",
                        onClick = {
                            keyboard?.hide()
                            showSheet()
                        },
                    )
                    InputTextField(
                        value = zip,
                        focusRequester = zipFocusRequester,
                        label = strings.get(LocalizedStringKey.ADDRESS_ZIP_CODE),
                        width = 300,
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Next,
                            autoCorrect = false,
                            keyboardType = KeyboardType.Number,
                            capitalization = KeyboardCapitalization.Words,
                        ),
                        keyboardActions = KeyboardActions(
                            onNext = {
                                keyboard?.hide()
                                zipFocusRequester.freeFocus()
                            }
                        ),
                        onChangeValue = { },
                    )
                }

            }

            Spacer(modifier = Modifier.height(20.dp))
            Column {
                PrimaryButton(
                    label = strings.get(LocalizedStringKey.RESERVE_SAVE),
                    isSelected = false,
                    onClick = {
                        if (!isLoading && !isSaving) {
                            onSave()
                        }
                    },
                )

                Spacer(modifier = Modifier.height(24.dp))

                CFText(
                    text = strings.get(LocalizedStringKey.RESERVE_CANCEL),
                    style = ButtonTextCapsStyle(colors.white),
                    modifier = Modifier.clickable { onCancel() }
                )

            }
        }
    }

}


/**
 * Shared by the select row so the background and ripple are both clipped to the 8dp corners.
 */
val topAndBottomClip : Modifier = Modifier.clip(RoundedCornerShape(8.dp))
@Composable
fun AddressSelectOptionLayout(
    title: String,
    value: String,
    onClick: () -> Unit,
) {


    val colors = LocalColors.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Fixed 56dp height keeps the select row level with the text fields beside it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .then(topAndBottomClip)
                .background(colors.white, shape = RectangleShape)
                .border(1.dp, colors.grey1, RoundedCornerShape(8.dp))
                .then(topAndBottomClip)
                .clickable {
                    onClick()
                }
                .padding(
                    start = 12.dp,
                    end = 12.dp,
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With no value, only the title is shown as a placeholder; otherwise the title sits
            // above the value as a small label.
            if (value.isEmpty()) {
                CFText(
                    text = title,
                    style = OldTypography.Body.M(colors.black),
                    modifier = Modifier.weight(0.9f),
                    singleLine = true,
                )

            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = 5.dp,
                        ),
                ) {

                    // title label
                    CFText(
                        text = title,
                        style = OldTypography.Body.M(colors.grey1),
                    )


                    // selected value
                    CFText(
                        text = value,
                        style = OldTypography.Body.M(colors.black),
                        modifier = Modifier.weight(0.9f),
                        singleLine = true,
                    )
                }
            }

            // The icon box takes a tenth of the row width, leaving the remaining weight to the
            // text.
            Box(
                modifier = Modifier
                    .weight(0.1f),
                contentAlignment = Alignment.CenterEnd,
            ) {
                Icon(painter = painterResource(id = R.drawable.ic_dropdown_triangle_black), contentDescription = null)
            }

        }
    }
}
