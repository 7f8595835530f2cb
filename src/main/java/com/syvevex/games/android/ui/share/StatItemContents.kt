/*
 * Builds lambdas that render an event name as one line of text in an overline style, optionally
 * upper-cased.
 */
package com.syvevex.games.android.ui.share

import androidx.compose.runtime.Composable
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography

fun statItemUpperCaseContent(
    eventName: String,
    mainTypography: OldTypography.Overline.Auto
) = @Composable {
    // Invokes the plain builder's lambda at once, inside this composition.
    statItemContent(eventName, mainTypography, true)()
}

fun statItemContent(
    eventName: String,
    mainTypography: OldTypography.Overline.Auto,
    uppercase: Boolean = false
) = @Composable {
    with(mainTypography) {
        // Upper-casing is locale-independent, so the text matches on every device.
        itemText(this, if (uppercase) eventName.uppercase() else eventName)
    }
}

/**
 * One line of a stat row in the given style.
 */
@Composable
fun itemText(style: Typography, text: String) {
    CFText(text, style, singleLine = true)
}
