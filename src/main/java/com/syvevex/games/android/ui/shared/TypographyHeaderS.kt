/*
 * Small header style fixed at 20.sp with a 20.sp line height and 0.02 letter spacing, using the
 * header font because classId keeps its default.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class TypographyHeaderS(
    override val fontSize: FontSize.Default = FontSize.Default(TypographyHeaderFontSizes.S),
    override val color: Color
) : TypographyHeader(fontSize, lineHeight = TypographyHeaderLineHeight.S, letterSpacing = 0.02f) {
    constructor(color: Color) : this(FontSize.Default(TypographyHeaderFontSizes.S), color)

    companion object
}
