/*
 * Extra-large header fixed at 56.sp with a 56.sp line height; the one-argument constructor lets
 * callers supply only a color.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class TypographyHeaderXL(
    override val fontSize: FontSize.Default = FontSize.Default(TypographyHeaderFontSizes.XL),
    override val color: Color,
) : TypographyHeader(fontSize, lineHeight = TypographyHeaderLineHeight.XL) {
    constructor(color: Color) : this(FontSize.Default(TypographyHeaderFontSizes.XL), color)
}
