package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

/**
 * Only the font size varies per instance; the line height is always the fixed medium WOD header
 * value.
 */
data class M(
    override val fontSize: FontSize,
    override val color: Color,
) : WODHeader(
    fontSize = fontSize,
    lineHeight = WODHeader.Companion.LineHeight.M,
) {
    // The medium WOD header always uses the fixed medium font size.
    constructor(color: Color) : this(FontSize.Default(WODHeader.Companion.FontSizes.M), color)
}
