/*
 * Large header style fixed at 36.sp with a 36.sp line height; auto() returns a
 * TypographyHeaderAuto capped at the same 36.sp, with no minimum size.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class TypographyHeaderL(
    override val fontSize: FontSize.Default = FontSize.Default(TypographyHeaderFontSizes.L),
    override val color: Color
) : TypographyHeader(fontSize, lineHeight = TypographyHeaderLineHeight.L) {
    /**
     * Allows a color-only call, because color follows the defaulted fontSize parameter.
     */
    constructor(color: Color) : this(FontSize.Default(TypographyHeaderFontSizes.L), color)

    companion object {
        fun auto(color: Color): TypographyHeaderAuto = TypographyHeaderAuto(
            color = color,
            maxFontSize = TypographyHeaderFontSizes.L,
            letterSpacing = 0f,
            lineHeight = TypographyHeaderLineHeight.L
        )
    }
}
