/*
 * Extra-small header fixed at 16.sp with a 16.sp line height and 0.02 letter spacing; among the
 * shown header sizes, only S and XS set nonzero spacing.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class TypographyHeaderXS(
    override val fontSize: FontSize.Default = FontSize.Default(TypographyHeaderFontSizes.XS),
    override val color: Color
) : TypographyHeader(
    fontSize, letterSpacing = 0.02f,
    lineHeight = TypographyHeaderLineHeight.XS
) {
    /**
     * Needed for a color-only call, because color comes after the defaulted fontSize parameter.
     */
    constructor(color: Color) : this(FontSize.Default(TypographyHeaderFontSizes.XS), color)

    companion object {
        // Auto-sized variant capped at 16.sp, with the same 0.02 letter spacing.
        fun auto(color: Color): TypographyHeaderAuto = TypographyHeaderAuto(
            color = color,
            maxFontSize = TypographyHeaderFontSizes.XS,
            letterSpacing = 0.02f,
            lineHeight = TypographyHeaderLineHeight.XS
        )
    }
}
