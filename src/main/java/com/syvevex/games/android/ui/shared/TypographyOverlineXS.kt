/*
 * Holds only a companion whose auto() builds an overline capped at 10.sp, with a 12.sp line height
 * and 0.20 letter spacing.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

class TypographyOverlineXS {
    companion object {
        fun auto(color: Color): TypographyOverlineAuto = TypographyOverlineAuto(
            color = color,
            maxFontSize = TypographyOverlineFontSizes.XS,
            letterSpacing = 0.20f,
            lineHeight = TypographyOverlineLineHeight.XS
        )
    }
}
