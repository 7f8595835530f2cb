/*
 * Shows a dialog screen for editing an athlete profile bio and saves the edited text through
 * EditAthleteProfileViewModel. EditBio owns the draft text and the loading, error, alert and
 * changed flags. It passes them down to Content, and edits come back up through callbacks. Content
 * lays out EditableTextField, then either a spinner or an error line, and shows the
 * unsaved-changes alert when asked. A successful save or a confirmed discard closes the dialog
 * through the injected DialogViewModel.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.DialogScreenLayout
import com.syvevex.games.android.ui.shared.DialogScreenState
import com.syvevex.games.android.ui.shared.FontSize
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.ui.util.interFamily
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.setting.base.SettingItemViewModel
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

@Composable
fun EditBio(
    viewModel: EditAthleteProfileViewModel,
    item: SettingItemViewModel.Text.Bio
) {
    val dialogViewModel: DialogViewModel = koinInject()
    val state = viewModel.viewState.collectAsState()
    val strings = LocalStrings.current

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val focusRequester = remember { FocusRequester() }

    // The draft uses rememberSaveable, so it survives configuration changes, while the other flags
    // below use plain remember and start fresh. A null stored bio starts as an empty string, and
    // every comparison with the original uses that same fallback.
    var bio by rememberSaveable { mutableStateOf(item.value ?: "") }
    var showAlert by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf("") }
    var hasChanges by remember { mutableStateOf(false) }

    // Clears any old error and shows the spinner before the suspend call. The dialog closes only
    // if updateBio returns without throwing. An exception's message is shown, or the localized
    // general error if the message is null. The finally block turns the spinner off in both cases.
    fun saveData() {
        coroutineScope.launch {
            isLoading = true
            errorMessage = ""
            try {
                viewModel.updateBio(context, bio)
                dialogViewModel.dismiss()
            } catch (e: Exception) {
                errorMessage = e.message ?: strings.get(LocalizedStringKey.GENERAL_ERROR)
            } finally {
                isLoading = false
            }
        }
    }

    // Remembered once, so the title and button texts are read only on first composition. The click
    // lambdas read bio through its state delegate, so they see the draft as it is at click time,
    // not as it was captured.
    val dialogScreenState = remember {
        DialogScreenState(
            title = strings.get(LocalizedStringKey.SETTING_EDIT_ATHLETE_PROFILE),
            onClickLeftIcon = {
                // Ask before discarding an edited bio
                if (bio != (item.value ?: "")) {
                    // For example, an original of "Runner" with a draft of "Runner!" raises the
                    // alert. Editing the draft back to "Runner" lets the back icon dismiss the
                    // dialog directly.
                    showAlert = true
                } else {
                    dialogViewModel.dismiss()
                }
            },
            actionText = strings.get(LocalizedStringKey.GENERAL_SAVE),
            onClickAction = { saveData() }
        )
    }

    // hasChanges compares against the original and not the previous keystroke, so typing back to
    // the original text sets it to false again.
    val onBioChanged: (String) -> Unit = {
        bio = it
        hasChanges = it != (item.value ?: "")
    }

    DialogScreenLayout(
        dialogScreenState,
        hasChanges,
    ) {
        // onChange clears errorMessage first, so a failed-save message disappears on the next
        // keystroke.
        Content(
            item,
            bio,
            isLoading,
            errorMessage,
            showAlert,
            focusRequester,
            onChange = {
                errorMessage = ""
                onBioChanged(it)
            },
            onDismiss = { showAlert = false },
            onConfirm = {
                showAlert = false
                dialogViewModel.dismiss()
            }
        )
    }
}

/**
 * Applied both before the background and after the border, so the white fill and the field
 * contents are both cut to the 8dp rounded corners that the border draws.
 */
private val topAndBottomClip = Modifier.clip(RoundedCornerShape(8.dp))

@Composable
fun EditableTextField(
    hint: String,
    text: String,
    onValuesChanged: (String) -> Unit,
    focusRequester: FocusRequester,
    highlightOnFocus: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default
) {
    val colors = LocalColors.current
    // The border starts grey and changes only when highlightOnFocus is true.
    var borderColor by remember { mutableStateOf(colors.grey1) }
    var hasFocus by remember { mutableStateOf(false) }

    Box {
        // The field is controlled: it shows only the text passed in, so typing has no visible
        // effect unless the caller feeds the new value back. At most five lines are shown inside a
        // fixed 136dp height.
        BasicTextField(
            value = text,
            onValueChange = { onValuesChanged(it) },
            textStyle = TextStyle(
                color = colors.black,
                fontSize = FontSize.Default(OldTypography.Body.FontSizes.M).fontSize,
                fontWeight = OldTypography.Body.FontWeights.REGULAR,
                fontFamily = interFamily
            ),
            keyboardOptions = keyboardOptions,
            singleLine = false,
            maxLines = 5,
            cursorBrush = SolidColor(LocalColors.current.cfBlue1),
            modifier = Modifier
                .fillMaxWidth()
                .height(136.dp)
                .then(topAndBottomClip)
                .background(colors.white, RectangleShape)
                .border(1.dp, borderColor, RoundedCornerShape(8.dp))
                .then(topAndBottomClip)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // hasFocus is tracked whatever highlightOnFocus is set to; only the border
                    // colour depends on that flag.
                    hasFocus = it.isFocused
                    if (highlightOnFocus) {
                        borderColor = if (hasFocus) colors.cfBlue1 else colors.grey1
                    }
                }
                .padding(horizontal = 12.dp)
        ) {
            // Decorator for hint text
            if (text.isEmpty()) {
                // The hint shows only while the text is empty. It is composed before the inner
                // field it(), in the same decoration content.
                CFText(hint, OldTypography.Body.M(colors.grey2))
            }
            it()
        }
    }
}

@Composable
private fun Content(
    bio: SettingItemViewModel.Text.Bio,
    text: String,
    isLoading: Boolean,
    errorMessage: String,
    showAlert: Boolean,
    focusRequester: FocusRequester,
    onChange: (String) -> Unit,
    onDismiss: () ->  Unit,
    onConfirm: () -> Unit
) {
    val colors = LocalColors.current
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.grey100)
            .padding(18.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The setting item's title doubles as the placeholder hint.
            EditableTextField(
                hint = bio.title,
                text = text,
                onValuesChanged = onChange,
                focusRequester = focusRequester,
            )

            VerticalSpacer(24.dp)

            // The spinner takes precedence over any error. saveData also clears errorMessage when
            // it starts, so both never compete during a save.
            if (isLoading) {
                LoadingSpinner(false)
            } else if (errorMessage.isNotEmpty()) {
                CFText(errorMessage, OldTypography.Body.M(colors.offBlack))
            }
        }
    }

    // The alert sits outside the padded Box, so it is not laid out inside the grey content area.
    if (showAlert) {
        UnsavedAlert(onDismiss = onDismiss, onConfirm = onConfirm)
    }
}
