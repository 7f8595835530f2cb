/*
 * Two composables share the name UnsavedAlert and differ only in their parameters. The
 * two-callback form is a confirm dialog. The four-argument form is a small clear button that
 * renders only while its field has text and focus. Neither form keeps visibility state of its own:
 * the caller decides when the dialog is composed and owns the field value that the button clears.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * Asks before leaving an editor with unsaved changes: [onConfirm] discards them, [onDismiss] keeps
 * editing.
 */
@Composable
fun UnsavedAlert(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // onDismissRequest is the same callback as the cancel button, so tapping outside or pressing
    // back keeps the edits, just as Cancel does. Because the dialog has no visibility state, the
    // caller must stop composing it in both onDismiss and onConfirm.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            CFText(strings.get(LocalizedStringKey.EDIT_ATHLETE_PROFILE_UNSAVED_CHANGES_TITLE), Typography.Header.XS(colors.offBlack))
        },
        text = {
            CFText(strings.get(LocalizedStringKey.EDIT_ATHLETE_PROFILE_UNSAVED_CHANGES_BODY), OldTypography.Body.M(colors.offBlack))
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The destructive choice is shown in liveRed and Cancel in cfBlue1, so the two
                // buttons are told apart by colour as well as by text.
                CFText(strings.get(LocalizedStringKey.EDIT_ATHLETE_PROFILE_DISCARD), OldTypography.Body.MBold(colors.liveRed))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                CFText(strings.get(LocalizedStringKey.GENERAL_CANCEL), OldTypography.Body.MBold(colors.cfBlue1))
            }
        },
    )
}

/**
 * The clear button at the end of a search field: shown while the field has focus and text, it
 * empties the field through [updateValue].
 */
@Composable
fun UnsavedAlert(value: String, focused: MutableState<Boolean>, colors: Colors, updateValue: (String) -> Unit) {
    // Both conditions must hold: an empty field or a field without focus shows nothing. focused is
    // read as state, so a change in focus recomposes this and shows or hides the button.
    if (value.isNotEmpty() && focused.value) {
        // Clearing hands "" to the caller through updateValue. Once the caller stores it, value is
        // empty and the button disappears on the next recomposition.
        Box(
            modifier = Modifier
                .size(16.dp)
                .clip(CircleShape)
                .background(colors.grey1)
                .clickable { updateValue("") },
            contentAlignment = Alignment.Center,
        ) {
            // A 7dp glyph is centred in the 16dp grey circle. It has no content description, so
            // screen readers give the button no label.
            Image(painterResource(R.drawable.ic_close_white), contentDescription = null, modifier = Modifier.size(7.dp))
        }
    }
}
