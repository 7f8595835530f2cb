package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/**
 * A borderless button that reads as a link: the icon and the label of a [ButtonView], in the
 * style's foreground colour, with no background.
 */
@Composable
fun LinkButton(
    text: String,
    style: ButtonStyle.Secondary.Black,
    size: ButtonSize,
    icon: Painter,
    onClick: () -> Unit,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
) {
    // TextButton draws no background or border; the padding defaults to TextButton's own, and
    // callers can override it.
    TextButton(onClick = onClick, enabled = enabled, contentPadding = contentPadding) {
        ButtonContent(icon, style, size, text, enabled, 20.dp)
    }
}
