/*
 * Renders the account settings dialog. AccountSettingsScreen reads the user view model's state and
 * builds callbacks: two save the date of birth or gender through vm.updateUserProfile, others open
 * the name and address dialogs or an account web page. It passes the callbacks to Content. Content
 * hosts a modal bottom sheet for choosing a gender and stacks the personal info, login, contact
 * and delete sections. isSaving and showErrorAlert are owned by AccountSettingsScreen and flow
 * down as plain values; each save sets them, and only the dismiss callback clears the alert. Link
 * rows end in openLink, which builds a URL from the current environment and opens it in a custom
 * tab.
 */
package com.syvevex.games.android.ui.settings

import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.net.Uri

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.settings.components.*
import com.syvevex.games.android.ui.settings.components.Field
import com.syvevex.games.android.ui.settings.components.SettingSection
import com.syvevex.games.android.ui.shared.*
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.SaveErrorAlert
import com.syvevex.games.android.ui.util.*
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalErrorLogger
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.util.toast
import com.syvevex.mobile.consumer.common.ErrorLogger
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.data.models.Gender
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.domain.GetGenderTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetGenderUseCase
import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel

import korlibs.time.DateFormat
import korlibs.time.DateTime
import korlibs.time.parse
import korlibs.time.years

import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * Vertical gap placed after each settings section in Content, including the last.
 */
val SPACING_SECTION = 32.dp

/**
 * Collects vm.viewState and draws Content only while the UI state is UiState.Success carrying a
 * UserViewModel.Success; in any other state the dialog body stays empty. Both save paths follow
 * the same order: set isSaving, await the suspend update, clear isSaving, then show a toast on
 * success or raise the error alert on failure.
 */
@Composable
fun AccountSettingsScreen(
    vm: UserViewModel
) {
    val strings = LocalStrings.current
    // The `as` cast requires the screen to be hosted by MainActivity; any other host makes it
    // throw ClassCastException.
    val activity = LocalActivity.current as MainActivity
    val errorLogger = LocalErrorLogger.current
    val coroutineScope = rememberCoroutineScope()
    val viewState by vm.viewState.collectAsState()

    // Maps the current user's gender full name to a gender type and then to a Gender. It stays
    // null when either step yields nothing, and the gender row then shows "-".
    val selectedGender = GetGenderTypeUseCase(GetGenderTypeUseCase.Param.FullName(vm.currentUser()?.gender))
        ?.let { GetGenderUseCase(it) }

    // Both flags are owned here and handed down to Content as values; the save coroutines write
    // them after their suspend calls return.
    var isSaving by remember { mutableStateOf(false) }
    var showErrorAlert by remember { mutableStateOf(false) }

    // Null until the state is Success; here it only seeds the date picker's starting date.
    val user = ((viewState.ui as? UiState.Success)?.result as? UserViewModel.Success)?.user

    val dialogViewModel = koinInject<DialogViewModel>()

    val mContext = LocalContext.current

    // Latest selectable birth date: 13 years before today
    val tzMaxDate = DateFormat("yyyy-MM-dd").format(DateTime.now().minus(13.years).local)
    // The same pattern parses the stored birthday and the max-date string, so both must be in
    // yyyy-MM-dd form.
    val dateFormat = DateFormat("yyyy-MM-dd")
    // A user without a birthday gets a picker that starts on the latest allowed date. For example,
    // "1990-04-07" gives yearInt 1990, month1 4 and dayOfMonth 7.
    val birthDate = dateFormat.parse(user?.birthday ?: tzMaxDate).utc

    // Builds a zero-padded yyyy-MM-dd string from the picker values. Picking year 2001, month
    // index 2 and day 5 gives month 3 padded to "03" and day "05", so "2001-03-05". That string is
    // sent as the "dob" field.
    val dateSetListener =
        DatePickerDialog.OnDateSetListener { _, pYear, pMonth, pDay -> // Note that Month value is 0-based. e.g., 0 for January.
            val mString = if (pMonth + 1 < 10) "0" + (pMonth + 1) else (pMonth + 1).toString()
            val dString = if (pDay < 10) "0$pDay" else pDay.toString()
            // Runs on the composition's scope, so the save is tied to this screen's lifetime.
            // isSaving is cleared before the result is checked, so the spinner goes away before
            // the toast or alert appears.
            coroutineScope.launch {
                isSaving = true
                val dateReq = "$pYear-$mString-$dString"
                val result = vm.updateUserProfile(
                    UpdateUserRequest(
                        listOf(UpdateUserRequest.UserInfoPair("dob", dateReq))
                    )
                )
                isSaving = false

                if (result) {
                    mContext.toast(strings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED))
                } else {
                    showErrorAlert = true
                }
            }
        }

    // DatePickerDialog months are zero-based, hence month1 - 1. The dialog is not wrapped in
    // remember, so a new one is built on each recomposition.
    val mDatePickerDialog = DatePickerDialog(
        mContext,
        R.style.DatePickerStyle,
        dateSetListener,
        birthDate.yearInt,
        birthDate.month1 - 1,
        birthDate.dayOfMonth
    )

    // maxDate is in epoch milliseconds and blocks any date less than 13 years before today. The
    // date string is formatted from local time but parsed back at UTC midnight.
    mDatePickerDialog.datePicker.maxDate =
        dateFormat.parse(tzMaxDate).utc.unixMillis.toLong()

    val cancel = strings.get(LocalizedStringKey.GENERAL_CANCEL)

    // Replaces the negative button so its label comes from the localized strings.
    mDatePickerDialog.setButton(
        DatePickerDialog.BUTTON_NEGATIVE,
        cancel // The text of the button
    ) { _, which ->
        when (which) {
            // After cancelling, the picker is reset to the stored birth date. Without the reset, a
            // half-made selection would still be showing the next time the dialog opens.
            DialogInterface.BUTTON_NEGATIVE -> {
                mDatePickerDialog.cancel()
                mDatePickerDialog.datePicker.updateDate(
                    birthDate.yearInt,
                    birthDate.month1 - 1,
                    birthDate.dayOfMonth
                )
            }
        }
    }

    // The keyless remember fixes the title and back action from the first composition; later
    // changes to strings don't update the title.
    val state = remember {
        DialogScreenState(
            title = strings.get(LocalizedStringKey.SETTING_ACCOUNT_SETTING),
            onClickLeftIcon = {
                dialogViewModel.popDialog()
            }
        )
    }

    // Pushes the name editor as a dialog on top of this one, sharing the same view model.
    val onInfoEdit = remember(dialogViewModel, vm) {
        {
            dialogViewModel.addDialog(
                DialogRoute.EditName(vm)
            )
        }
    }

    // isSaving and showErrorAlert are delegated state, so writes from inside this remembered
    // lambda still reach the current composition.
    val onGenderSelected = remember(coroutineScope, vm, mContext, strings) {
        { gender: Gender ->
            coroutineScope.launch {
                isSaving = true
                val result =
                    vm.updateUserProfile(
                        UpdateUserRequest(
                            listOf(UpdateUserRequest.UserInfoPair("gender_type", gender.value))
                        )
                    )
                isSaving = false
                if (result) {
                    mContext.toast(strings.get(LocalizedStringKey.GENERAL_CHANGES_SAVED))
                } else {
                    showErrorAlert = true
                }
            }

            // Makes the lambda return Unit instead of the launched Job, so it matches (Gender) ->
            // Unit.
            Unit
        }
    }

    // The address search dialog handles both adding and changing an address.
    val onEditContactInfo = remember(dialogViewModel, vm) {
        { dialogViewModel.addDialog(DialogRoute.AutoCompleteAddress(vm)) }
    }

    // The key is the dialog, which is rebuilt on each recomposition, so this callback is rebuilt
    // along with it.
    val onDOBClick = remember(mDatePickerDialog) {
        { mDatePickerDialog.show() }
    }

    // Link types pass straight through to openLink; see its description for how each type maps to
    // a URL.
    val onLinkClick = remember(vm, activity, errorLogger) {
        { type: String ->
            openLink(vm, activity, errorLogger, type)
        }
    }

    DialogScreenLayout(state = state) {
        // The state is checked again inside the layout, so it reads the same snapshot the body
        // draws from.
        val success = (viewState.ui as? UiState.Success)?.result as? UserViewModel.Success
        if (success != null) {
            val successUser = success.user
            val address = successUser.address
            // Null or empty address lines are dropped before joining. For example, "1 Main St", a
            // null address2, "Springfield", "IL" and "62701" give "1 Main St\nSpringfield, IL
            // 62701". A missing address gives "", which ContactInfo reads as "no address".
            val fullAddress = if (address != null) {
                listOf(address.address1, address.address2, "${address.city}, ${address.state} ${address.postalCode}").filterNot {
                    it.isNullOrEmpty()
                }.joinToString(separator = "\n")
            } else {
                ""
            }
            // genderList is a fresh copy of GetGenderUseCase() on each recomposition.
            Content(
                isSaving = isSaving,
                showErrorAlert = showErrorAlert,
                state = success,
                userName = "${successUser.firstName} ${successUser.lastName}",
                fullAddress = fullAddress,
                genderList = ArrayList(GetGenderUseCase()),
                gender = selectedGender,
                onGenderSelected = onGenderSelected,
                onClickUserName = onInfoEdit,
                onClickLink = onLinkClick,
                onClickDOB = onDOBClick,
                onClickAddress = onEditContactInfo,
                onClickDismissErrorAlert = { showErrorAlert = false }
            )
        }
    }
}

/**
 * A single bottom sheet serves the screen; its content is held in state and replaced before each
 * show.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
fun Content(
    isSaving: Boolean,
    showErrorAlert: Boolean,
    state: UserViewModel.Success,
    userName: String,
    fullAddress: String,
    genderList: ArrayList<Gender>,
    gender: Gender?,
    onGenderSelected: (Gender) -> Unit,
    onClickUserName: () -> Unit,
    onClickLink: (String) -> Unit,
    onClickDOB: () -> Unit,
    onClickAddress: () -> Unit,
    onClickDismissErrorAlert: () -> Unit
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val coroutineScope = rememberCoroutineScope()

    // Starts empty. onClickGender fills it before calling showSheet, and the sheet draws whatever
    // lambda it holds at that moment.
    var bottomSheetContent by remember { mutableStateOf<@Composable () -> Unit>({}) }

    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    )

    // Showing and hiding the sheet are suspend animations, so both run in this composable's own
    // scope.
    val showSheet: () -> Unit = { coroutineScope.launch { sheetState.show() } }
    val hideSheet: () -> Unit = { coroutineScope.launch { sheetState.hide() } }

    ModalBottomSheetLayout(
        sheetContent = {
            bottomSheetContent()
        },
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(15.dp, 15.dp, 0.dp, 0.dp)
    ) {
        Scaffold(
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(colors.grey100, RectangleShape)
                        .padding(start = 18.dp, end = 18.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                    ) {
                        VerticalSpacer(24.dp)

                        // Installs the gender list and then opens the sheet. Choosing an item
                        // starts the save and hides the sheet at once, without waiting for the
                        // save result.
                        val onClickGender = {
                            bottomSheetContent = {
                                val onSelect: (Gender) -> Unit = {
                                    onGenderSelected(it)
                                    hideSheet()
                                }
                                Column(modifier = Modifier.fillMaxWidth().padding(vertical = 18.dp)) {
                                    Text(
                                        text = strings.get(LocalizedStringKey.ACCOUNT_SETTING_GENDER),
                                        modifier = Modifier.padding(horizontal = 18.dp)
                                    )
                                    genderList.forEach { item ->
                                        Row(
                                            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            // The selection is matched by equality with the
                                            // current gender; when gender is null, no button is
                                            // selected.
                                            RadioButton(
                                                selected = item == gender,
                                                onClick = { onSelect(item) }
                                            )
                                            // Falls back to "-" when a gender has no display text.
                                            Text(text = item.displayText ?: "-")
                                        }
                                    }
                                }
                            }
                            showSheet()
                        }

                        PersonalInfo(
                            user = state.user,
                            userName = userName,
                            gender = gender,
                            isCertified = state.isCertified,
                            onClickGender = onClickGender,
                            onClickUserName = onClickUserName,
                            onClickDOB = onClickDOB
                        )

                        VerticalSpacer(SPACING_SECTION)

                        AccountLogin(
                            user = state.user,
                            onClickLink = onClickLink
                        )

                        VerticalSpacer(SPACING_SECTION)

                        ContactInfo(
                            fullAddress = fullAddress,
                            onAddressClick = onClickAddress
                        )

                        VerticalSpacer(SPACING_SECTION)

                        DeleteAccount(
                            onClick = onClickLink
                        )

                        VerticalSpacer(SPACING_SECTION)
                    }

                    // The spinner is declared after the Column in the same Box, so it draws on top
                    // of it, centred.
                    if (isSaving) {
                        LoadingSpinner(modifier = Modifier.align(Alignment.Center))
                    }

                    // The alert stays up until onClickDismissErrorAlert resets the flag in
                    // AccountSettingsScreen.
                    if (showErrorAlert) {
                        SaveErrorAlert({ onClickDismissErrorAlert() })
                    }
                }
            }
        )
    }
}

/**
 * An external-link row drawn in cfBlue1, used for actions that open a page or a dialog rather than
 * edit a value in place.
 */
@Composable
fun ClickToEditOnlineField(
    leadingIcon: Int,
    content: String,
    onClick: () -> Unit
) {
    val colors = LocalColors.current
    ExternalField(leadingIcon, content, colors.cfBlue1, onClick)
}

@Composable
fun DeleteAccountField(
    content: String,
    onClick: () -> Unit
) {
    val colors = LocalColors.current
    // The delete row has no leading icon, like the date-of-birth row.
    ExternalField(0, content, colors.red, onClick)
}

/**
 * The whole Field is clickable. Its row is split 90/10 between the title and the external-link
 * icon. Because the row height is IntrinsicSize.Min, the icon box can use fillMaxHeight to match
 * the title's height.
 */
@Composable
fun ExternalField(
    leadingIcon: Int,
    title: String,
    color: Color,
    onClick: () -> Unit
) {
    Field(leadingIcon, Modifier.clickable { onClick() }) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(IntrinsicSize.Min),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.weight(0.9f),
                contentAlignment = Alignment.CenterStart
            ) {
                CFText(
                    text = title,
                    style = OldTypography.Body.MBold(color)
                )
            }

            Box(
                modifier = Modifier
                    .weight(1f - 0.9f)
                    .fillMaxHeight(),
                contentAlignment = Alignment.CenterEnd
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_external),
                    contentDescription = null,
                    tint = color
                )
            }
        }
    }
}

/**
 * Certified users see the DisabledNameMessage banner and a read-only name, while gender and date
 * of birth stay editable either way.
 */
@Composable
fun PersonalInfo(
    user: User,
    userName: String,
    gender: Gender?,
    isCertified: Boolean,
    onClickGender: () -> Unit,
    onClickUserName: () -> Unit,
    onClickDOB: () -> Unit
) {
    val localizedStrings = LocalStrings.current
    SettingSection(
        title = localizedStrings.get(LocalizedStringKey.ACCOUNT_SETTING_PERSONAL_INFO),
        banner = { if (isCertified) DisabledNameMessage() }
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (!isCertified) {
                ClickToModifyField(
                    0, localizedStrings.get(LocalizedStringKey.ACCOUNT_SETTING_NAME),
                    userName,
                    { onClickUserName() }
                )
            } else {
                NonEditableField(
                    0, localizedStrings.get(LocalizedStringKey.ACCOUNT_SETTING_NAME),
                    userName
                )
            }

            // Only the gender title is upper-cased here; the other titles are passed as the
            // strings return them.
            ClickToModifyField(
                leadingIcon = 0,
                title = localizedStrings.get(LocalizedStringKey.ACCOUNT_SETTING_GENDER).uppercase(),
                content = gender?.displayText ?: "-",
                onClick = { onClickGender() }
            )

            // Shows user.formattedBirthday, while the date picker reads the raw birthday from the
            // view model state.
            ClickToModifyField(
                0,
                localizedStrings.get(LocalizedStringKey.ACCOUNT_SETTING_DOB),
                user.formattedBirthday,
                { onClickDOB() }
            )
        }
    }
}

@Composable
fun ContactInfo(
    fullAddress: String,
    onAddressClick: () -> Unit
) {
    val strings = LocalStrings.current
    SettingSection(
        title = strings.get(LocalizedStringKey.ACCOUNT_SETTING_CONTACT_INFO)
    ) {
        // An empty string means no address; the section then offers a link to add one. Either
        // opens the address search.
        if (fullAddress.isNotEmpty()) {
            ClickToModifyField(
                leadingIcon = R.drawable.ic_location,
                title = strings.get(LocalizedStringKey.ACCOUNT_SETTING_MAILING_ADDRESS),
                content = fullAddress,
                onClick = onAddressClick
            )
        } else {
            ClickToEditOnlineField(
                leadingIcon = R.drawable.ic_location,
                content = strings.get(LocalizedStringKey.ACCOUNT_SETTING_ADD_ADDRESS),
                onClick = { onAddressClick() }
            )
        }

    }
}

/**
 * For each provider, a non-empty id shows a read-only "linked" row. Otherwise a link row passes
 * "facebook_id" or "google_id" to onClickLink, and openLink places that value in the link query
 * parameter.
 */
@Composable
fun AccountLogin(
    user: User,
    onClickLink: (String) -> Unit
) {
    val strings = LocalStrings.current
    SettingSection(
        title = strings.get(LocalizedStringKey.ACCOUNT_SETTING_ACCOUNT_LOGIN)
    ) {
        if (!user.fb_id.isNullOrEmpty()) {
            NonEditableField(
                leadingIcon = R.drawable.ic_facebook_dark,
                title = strings.get(LocalizedStringKey.ACCOUNT_SETTING_FACEBOOK_ACCOUNT),
                content = strings.get(LocalizedStringKey.ACCOUNT_SETTING_ACCOUNT_LINKED)
            )
        } else {
            ClickToEditOnlineField(
                leadingIcon = R.drawable.ic_facebook_dark,
                content = strings.get(LocalizedStringKey.ACCOUNT_SETTING_LINK_FACEBOOK),
                onClick = { onClickLink("facebook_id") }
            )
        }

        if (!user.google_id.isNullOrEmpty()) {
            NonEditableField(
                leadingIcon = R.drawable.ic_google,
                title = strings.get(LocalizedStringKey.ACCOUNT_SETTING_GOOGLE_ACCOUNT),
                content = strings.get(LocalizedStringKey.ACCOUNT_SETTING_ACCOUNT_LINKED)
            )
        } else {
            ClickToEditOnlineField(
                leadingIcon = R.drawable.ic_google,
                content = strings.get(LocalizedStringKey.ACCOUNT_SETTING_LINK_GOOGLE),
                onClick = { onClickLink("google_id") }
            )
        }

    }
}

/**
 * Passes "Deleted", the one type that openLink sends to the environment's delete-account URL.
 */
@Composable
fun DeleteAccount(
    onClick: (String) -> Unit
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    SettingSection(
        title = strings.get(LocalizedStringKey.ACCOUNT_SETTING_DELETE_ACCOUNT)
    ) {
        DeleteAccountField(
            content = strings.get(LocalizedStringKey.ACCOUNT_SETTING_DELETE_ACCOUNT),
            onClick = { onClick("Deleted") }
        )
    }
}

/**
 * Shown over the personal info of a certified athlete, whose name can't be changed here.
 */
@Composable
fun DisabledNameMessage() {
    val colors = LocalColors.current
    CFText(
        text = LocalStrings.current.get(LocalizedStringKey.ACCOUNT_SETTING_NAME_DISABLED),
        style = OldTypography.Body.S(colors.grey7),
        modifier = Modifier.padding(bottom = 8.dp)
    )
}

/**
 * Opens an account page in the browser: "Deleted" the page that deletes the account, any other
 * type ("facebook_id", "google_id") the account settings page that links that sign-in to the
 * user's e-mail.
 */
fun openLink(vm: UserViewModel, activity: MainActivity, errorLogger: ErrorLogger, type: String) {
    // The environment is looked up through Koin on each call, so the URL follows whichever
    // environment is current at click time.
    val environment = vm.getKoin().get<CommonEnvironmentRepository>().getCurrentEnvironment()
    val url = if (type == "Deleted") {
        environment.deleteAccount
    } else {
        "${environment.ssoDomain}/account-settings?link=$type&email=${Uri.encode(vm.email)}"
    }
    // When no activity can open the tab, the exception is recorded through the error logger and
    // the screen shows nothing.
    try {
        activity.launchCustomTab(url)
    } catch (e: ActivityNotFoundException) {
        errorLogger.recordError("No browser for the account page", e)
    }
}
