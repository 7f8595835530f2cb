/*
 * Builds a Material AlertDialog from the composition's current colours and strings. It has a
 * centred header-style title, a centred body message and a single bold blue text button, and all
 * three look up their text by LocalizedStringKey rather than by Android string resource.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * The alert shown when a save failed: an error title, the technical-difficulties message and one
 * button; the button, a tap outside or back all call [onDismiss].
 */
@Composable
fun SaveErrorAlert(onDismiss: () -> Unit) {
    // Colours and strings come from composition locals, so the dialog follows whatever values are
    // provided above it.
    val colors = LocalColors.current
    val strings = LocalStrings.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // The title sits in a full-width column so it is centred in the dialog; textAlign
                // alone centres lines only within the text's own width.
                CFText(strings.get(LocalizedStringKey.GENERAL_ERROR), Typography.Header.XS(colors.offBlack), textAlign = TextAlign.Center)
            }
        },
        text = {
            CFText(
                strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT),
                OldTypography.Body.M(colors.offBlack),
                textAlign = TextAlign.Center,
            )
        },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                CFText(strings.get(LocalizedStringKey.GENERAL_DONE), OldTypography.Body.MBold(colors.cfBlue1))
            }
        },
    )
}
