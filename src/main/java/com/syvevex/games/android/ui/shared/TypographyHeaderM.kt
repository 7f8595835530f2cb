/*
 * Medium header style fixed at 28.sp with a 28.sp line height; auto() returns a
 * TypographyHeaderAuto capped at 28.sp, with no minimum and zero spacing.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class TypographyHeaderM(
    override val fontSize: FontSize.Default = FontSize.Default(TypographyHeaderFontSizes.M),
    override val color: Color
) : TypographyHeader(fontSize, lineHeight = TypographyHeaderLineHeight.M) {
    /**
     * Allows a color-only call, because color follows the defaulted fontSize parameter.
     */
    constructor(color: Color) : this(FontSize.Default(TypographyHeaderFontSizes.M), color)

    companion object {
        fun auto(color: Color): TypographyHeaderAuto = TypographyHeaderAuto(
            color = color,
            maxFontSize = TypographyHeaderFontSizes.M,
            letterSpacing = 0f,
            lineHeight = TypographyHeaderLineHeight.M
        )
    }
}
