package com.syvevex.mobile.consumer.common.ui.base

/** How a route wants the status bar drawn. */
sealed class StatusBarMode {
    /**
     * Data objects, so each mode equals only itself and prints by its name.
     */
    data object BlackBackgroundWhiteText : StatusBarMode()

    data object WhiteBackgroundBlackText : StatusBarMode()
}
