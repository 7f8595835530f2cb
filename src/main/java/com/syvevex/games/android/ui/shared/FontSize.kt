package com.syvevex.games.android.ui.shared

/**
 * A text size: fixed ([Default]) or fitted to the space between a maximum and a minimum ([Auto]).
 * The two kinds are declared in FontSize.Default.kt and FontSize.Auto.kt.
 */
sealed class FontSize {
    /**
     * These aliases let callers write FontSize.Auto and FontSize.Default, as the when in
     * CFTextField does.
     */
    typealias Auto = com.syvevex.games.android.ui.shared.Auto
    typealias Default = com.syvevex.games.android.ui.shared.Default
}
