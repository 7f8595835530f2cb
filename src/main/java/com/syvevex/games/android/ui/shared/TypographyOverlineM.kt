/*
 * Medium overline fixed at 16.sp with a 20.sp line height and no letter spacing; the positional 1
 * selects Inter at W600.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

data class TypographyOverlineM(
    override val fontSize: FontSize.Default = FontSize.Default(TypographyOverlineFontSizes.M),
    override val color: Color
) : TypographyHeader(
    fontSize,
    letterSpacing = 0.0f,
    TypographyOverlineLineHeight.M,
    1
) {
    constructor(color: Color) : this(FontSize.Default(TypographyOverlineFontSizes.M), color)

    companion object
}
