package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.syvevex.games.android.ui.util.pfDinMediumFamily
import com.syvevex.games.android.ui.util.roboto

/**
 * Root of every text style: Data styles always use roboto, Button styles always use
 * pfDinMediumFamily at W500 with 0.04f spacing, so only size, color and line height vary per
 * subclass.
 */
sealed class Typography(
    open val fontFamily: FontFamily?,
    open val fontWeight: FontWeight?,
    open val fontSize: FontSize?,
    open val letterSpacing: Float,
) {
    abstract val color: Color
    abstract val lineHeight: TextUnit

    sealed class Data(
        final override val fontFamily: FontFamily,
        override val fontWeight: FontWeight,
        override val fontSize: FontSize?,
        override val letterSpacing: Float,
        override val lineHeight: TextUnit,
    ) : Typography(fontFamily, fontWeight, fontSize, letterSpacing) {
        object FontWeights {
            /**
             * REGULAR maps to W500, not W400, so M and S render at medium weight.
             */
            val REGULAR: FontWeight = FontWeight.W500
            val Bold: FontWeight = FontWeight.W700
        }

        object FontSizes {
            val L: TextUnit = 20.sp
            val M: TextUnit = 16.sp
            val S: TextUnit = 12.sp
        }

        object LineHeights {
            val L: TextUnit = 28.sp
            val M: TextUnit = 20.sp
            val S: TextUnit = 16.sp
        }

        sealed class L(
            fontFamily: FontFamily,
            fontWeight: FontWeight,
            fontSize: FontSize?,
            letterSpacing: Float,
            lineHeight: TextUnit,
        ) : Data(fontFamily, fontWeight, fontSize, letterSpacing, lineHeight) {
            companion object
        }

        data class LBold(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Data(roboto, FontWeights.Bold, fontSize, -0.02f, lineHeight = LineHeights.L) {
            /**
             * Secondary constructors supply the fixed FontSize.Default for each tier, e.g.
             * LBold(color) renders at 20.sp with 28.sp line height.
             */
            constructor(color: Color) : this(FontSize.Default(FontSizes.L), color)

            companion object
        }

        data class MBold(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Data(roboto, FontWeights.Bold, fontSize, -0.02f, lineHeight = LineHeights.M) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.M), color)

            companion object
        }

        data class M(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Data(roboto, FontWeights.REGULAR, fontSize, -0.02f, lineHeight = LineHeights.M) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.M), color)

            companion object
        }

        data class SBold(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Data(roboto, FontWeights.Bold, fontSize, 0f, lineHeight = LineHeights.S) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.S), color)

            companion object
        }

        data class S(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Data(roboto, FontWeights.REGULAR, fontSize, 0f, lineHeight = LineHeights.S) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.S), color)

            companion object {
                // Auto-sizing variant of S, capped at the small data font size
                fun auto(color: Color): Auto = Auto(
                    color = color,
                    fontWeight = FontWeights.REGULAR,
                    maxFontSize = FontSizes.S,
                    letterSpacing = 0f,
                    lineHeight = LineHeights.S,
                )
            }
        }

        /**
         * Size is resolved at layout time from FontSize.Auto(maxFontSize, minFontSize); argument
         * order is max first, so swapping the two named params here would invert the bounds.
         */
        data class Auto(
            override val color: Color,
            override val fontWeight: FontWeight,
            val minFontSize: TextUnit? = null,
            val maxFontSize: TextUnit?,
            override val letterSpacing: Float,
            override val lineHeight: TextUnit,
        ) : Data(
            fontFamily = roboto,
            fontWeight = fontWeight,
            fontSize = FontSize.Auto(maxFontSize, minFontSize),
            letterSpacing = letterSpacing,
            lineHeight = lineHeight,
        )
    }

    sealed class Button(
        fontSize: FontSize,
        final override val lineHeight: TextUnit,
    ) : Typography(
        fontFamily = pfDinMediumFamily,
        fontWeight = FontWeight.W500,
        fontSize = fontSize,
        letterSpacing = 0.04f,
    ) {
        companion object {
            object FontSizes {
                val S: TextUnit = 14.sp
                val XS: TextUnit = 12.sp
            }

            /**
             * Button line heights equal their font sizes (14.sp and 12.sp), leaving no extra
             * leading around single-line labels.
             */
            object LineHeight {
                val S: TextUnit = 14.sp
                val XS: TextUnit = 12.sp
            }
        }

        data class S(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Button(fontSize, LineHeight.S) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.S), color)
        }

        data class XS(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Button(fontSize, LineHeight.XS) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.XS), color)
        }
    }
}
