/*
 * Defines the extra-small overline style, a TypographyHeader with 0.2 letter spacing and the XS
 * line height, and a factory for an auto-sizing variant.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class XS(
    override val fontSize: FontSize,
    override val color: Color,
) : TypographyHeader(
    fontSize,
    0.2f,
    Typography.Overline.LineHeight.XS,
    1
) {
    // Overline XS always uses the fixed extra-small overline font size.
    constructor(color: Color) : this(FontSize.Default(Typography.Overline.FontSizes.XS), color)

    companion object {
        // The auto variant treats XS as the largest font size it may use, not a fixed size, and
        // keeps the same 0.2 spacing.
        fun auto(color: Color): TypographyOverlineAuto = TypographyOverlineAuto(
            color = color,
            maxFontSize = TypographyOverlineFontSizes.XS,
            letterSpacing = 0.20f,
            lineHeight = TypographyOverlineLineHeight.XS
        )
    }
}
