package com.syvevex.games.android.ui.shared

/** The heights a [ButtonView] comes in, largest first. */
enum class ButtonSize {
    /**
     * [ButtonContent] gives Small and XSmall the same label size.
     */
    Large,
    Medium,
    Small,
    XSmall,
}
