/*
 * Defines the sealed WOD header style family, which fixes the font family, W800 weight and 0.04
 * letter spacing, while each subclass supplies the size and line height.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import com.syvevex.games.android.ui.util.pfGrandGothikExtended
import androidx.compose.ui.unit.sp

sealed class WODHeader(
    fontSize: FontSize,
    override val lineHeight: TextUnit,
) : Typography(
    fontFamily = pfGrandGothikExtended,
    fontWeight = FontWeight.W800,
    fontSize = fontSize,
    letterSpacing = 0.04f,
) {
    internal companion object {
        /**
         * The medium size and line height are both 28sp, so the line height equals the font size.
         */
        object FontSizes {
            val M = 28.sp
        }

        object LineHeight {
            val M = 28.sp
        }
    }
}
