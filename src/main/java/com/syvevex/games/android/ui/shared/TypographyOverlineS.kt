/*
 * Small overline fixed at 12.sp with a 16.sp line height and 0.01 letter spacing, built on
 * TypographyHeader with classId 1 for Inter at W600.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class TypographyOverlineS(
    override val fontSize: FontSize.Default = FontSize.Default(TypographyOverlineFontSizes.S),
    override val color: Color
) : TypographyHeader(
    fontSize, letterSpacing = 0.01f,
    lineHeight = TypographyOverlineLineHeight.S,
    1
) {
    constructor(color: Color) : this(FontSize.Default(TypographyOverlineFontSizes.S), color)

    companion object
}
