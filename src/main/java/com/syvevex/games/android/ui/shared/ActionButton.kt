package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composable

/** The main action of a screen: a large blue button, enabled while [buttonState] is true. */
@Composable
fun ActionButton(text: String, buttonState: Boolean = true, onButtonClick: () -> Unit) {
    // Always the large primary blue style. [buttonState] goes straight to enabled.
    ButtonView(
        text = text,
        style = ButtonStyle.Primary.Blue(),
        size = ButtonSize.Large,
        onClick = onButtonClick,
        enabled = buttonState,
    )
}
