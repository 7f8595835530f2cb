/*
 * Describes the app's text styles as a closed hierarchy of values. Each leaf fixes a font family,
 * weight, letter spacing and line height, and takes a color plus a FontSize that is either a fixed
 * Default size or an Auto range. Data styles use roboto, Body styles use interFamily and Button
 * styles use pfDinMediumFamily, and each group reads its nested tables of sizes and line heights.
 * Callers build most leaves with a one-argument color constructor that picks the table's default
 * size, and build auto-sizing styles through companion auto functions. Header and Overline only
 * add name aliases.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.syvevex.games.android.ui.util.interFamily
import com.syvevex.games.android.ui.util.pfDinMediumFamily
import com.syvevex.games.android.ui.util.roboto

/**
 * Root of every style. Its fields are nullable so a subclass can narrow them, as Data does for
 * fontFamily and fontWeight. letterSpacing is a plain Float rather than a TextUnit: Data uses
 * -0.02f or 0f, Body 0f and Button 0.04f.
 */
sealed class Typography(
    open val fontFamily: FontFamily?,
    open val fontWeight: FontWeight?,
    open val fontSize: FontSize?,
    open val letterSpacing: Float,
) {
    /**
     * Neither value is a root constructor parameter. Each leaf supplies color from its own
     * constructor, and lineHeight comes from Data's parameter, Body's parameter or Button's final
     * property.
     */
    abstract val color: Color
    abstract val lineHeight: TextUnit

    /**
     * Roboto-based styles. fontFamily is final here, so no leaf can swap the family. Weight, size,
     * spacing and line height pass straight up to the root.
     */
    sealed class Data(
        final override val fontFamily: FontFamily,
        override val fontWeight: FontWeight,
        override val fontSize: FontSize?,
        override val letterSpacing: Float,
        override val lineHeight: TextUnit,
    ) : Typography(fontFamily, fontWeight, fontSize, letterSpacing) {
        /**
         * REGULAR maps to W500 and Bold to W700, so regular Data text is heavier than regular Body
         * text at W400.
         */
        object FontWeights {
            val REGULAR: FontWeight = FontWeight.W500
            val Bold: FontWeight = FontWeight.W700
        }

        object FontSizes {
            val L: TextUnit = 20.sp
            val M: TextUnit = 16.sp
            val S: TextUnit = 12.sp
        }

        /**
         * Each line height is its font size plus a fixed gap: 8sp for L (20sp text on 28sp lines)
         * and 4sp for M and S (16 on 20, 12 on 16).
         */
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

        /**
         * As a data class, its equality and copy cover only fontSize and color. The class itself
         * fixes the family, Bold weight, -0.02f spacing and 28sp line height.
         */
        data class LBold(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Data(roboto, FontWeights.Bold, fontSize, -0.02f, lineHeight = LineHeights.L) {
            /**
             * The constructor most callers use wraps FontSizes.L (20sp) in FontSize.Default.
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

        /**
         * S-sized Data styles use 0f spacing, unlike L and M, which tighten to -0.02f.
         */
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
         * Auto-sizing Roboto style. Instead of a fixed size it hands the root FontSize.Auto, built
         * with maxFontSize first and minFontSize second. minFontSize defaults to null, and family
         * is always roboto.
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

    /**
     * Inter-based styles with letter spacing fixed at 0. Inside this class the unqualified
     * FontSizes and LineHeights resolve to Body's own tables below, not Data's, although the
     * shared steps have the same values.
     */
    sealed class Body(
        override val fontWeight: FontWeight,
        override val fontSize: FontSize,
        override val lineHeight: TextUnit,
    ) : Typography(
        interFamily,
        fontWeight,
        fontSize,
        0f
    ) {
        object FontWeights {
            val Regular = FontWeight.W400
            val SemiBold = FontWeight.W600
        }

        /**
         * Built by M.auto and SBold.auto, which fix the weight and cap the size at the matching
         * step. For example, SBold.auto gives SemiBold text capped at 12sp on 16sp lines.
         */
        data class Auto(
            override val color: Color,
            override val fontWeight: FontWeight,
            val minFontSize: TextUnit? = null,
            val maxFontSize: TextUnit?,
            override val lineHeight: TextUnit,
        ): Body(
            fontWeight,
            FontSize.Auto(maxFontSize, null),
            lineHeight
        )

        /**
         * The primary constructor is private, so the public way in is the color-only constructor.
         * It yields FontSize.Default(12sp), Regular weight and 16sp line height.
         */
        data class S private constructor(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Body(
            FontWeights.Regular,
            fontSize,
            LineHeights.S
        ) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.S), color)

            companion object
        }

        data class M private constructor(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Body(
            FontWeights.Regular,
            fontSize,
            LineHeights.M
        ) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.M), color)

            companion object {
                // Returns a Body.Auto rather than an M, so callers get Regular text that shrinks
                // as needed and is capped at 16sp on 20sp lines.
                fun auto(color: Color) = Body.Auto(
                    color,
                    FontWeights.Regular,
                    maxFontSize = FontSizes.M,
                    lineHeight = LineHeights.M
                )
            }
        }

        data class L private constructor(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Body(
            FontWeights.Regular,
            fontSize,
            LineHeights.L
        ) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.L), color)

            companion object
        }

        data class SBold private constructor(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Body(
            FontWeights.SemiBold,
            fontSize,
            LineHeights.S
        ) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.S), color)

            companion object {
                fun auto(color: Color) = Body.Auto(
                    color,
                    FontWeights.SemiBold,
                    maxFontSize = FontSizes.S,
                    lineHeight = LineHeights.S
                )
            }

        }

        data class MBold private constructor(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Body(
            FontWeights.SemiBold,
            fontSize,
            LineHeights.M
        ) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.M), color)

            companion object
        }

        data class LBold private constructor(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Body(
            FontWeights.SemiBold,
            fontSize,
            LineHeights.L
        ) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.L), color)

            companion object
        }

        object FontSizes {
            /**
             * XL (24sp) is private to this object, while LineHeights.XL (32sp) is public.
             */
            private val XL = 24.sp
            val L = 20.sp
            val M = 16.sp
            val S = 12.sp
        }

        object LineHeights {
            val XL = 32.sp
            val L = 28.sp
            val M = 20.sp
            val S = 16.sp
        }
    }

    /**
     * All buttons share pfDinMediumFamily, W500 and 0.04f spacing, so only size, line height and
     * color vary. lineHeight is final, which keeps each leaf at the value it passes up.
     */
    sealed class Button(
        fontSize: FontSize,
        final override val lineHeight: TextUnit,
    ) : Typography(
        fontFamily = pfDinMediumFamily,
        fontWeight = FontWeight.W500,
        fontSize = fontSize,
        letterSpacing = 0.04f,
    ) {
        /**
         * The tables sit inside the companion, which lets the leaves name FontSizes and LineHeight
         * unqualified. Each line height equals its font size, for example S is 14sp text on 14sp
         * lines, so button text gets no extra leading.
         */
        companion object {
            object FontSizes {
                val XL = 20.sp
                val M = 16.sp
                val S: TextUnit = 14.sp
                val XS: TextUnit = 12.sp
            }

            object LineHeight {
                val XL = 20.sp
                val M = 16.sp
                val S: TextUnit = 14.sp
                val XS: TextUnit = 12.sp
            }
        }

        /**
         * Only M keeps its primary constructor private. S and XS expose theirs, so those two also
         * accept a caller-chosen FontSize.
         */
        data class M private constructor(
            override val fontSize: FontSize,
            override val color: Color,
        ) : Button(
            fontSize,
            LineHeight.M,
        ) {
            constructor(color: Color) : this(FontSize.Default(FontSizes.M), color)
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

    /**
     * Header and overline styles are declared beside this file (TypographyHeader*.kt,
     * TypographyOverline*.kt, Typography.Overline.XS.kt); these names reach them as
     * Typography.Header.M, Typography.Overline.XS and so on.
     */
    object Header {
        typealias XL = TypographyHeaderXL
        typealias L = TypographyHeaderL
        typealias M = TypographyHeaderM
        typealias S = TypographyHeaderS
        typealias XS = TypographyHeaderXS
        typealias Auto = TypographyHeaderAuto
    }

    object Overline {
        typealias M = TypographyOverlineM
        typealias S = TypographyOverlineS
        /**
         * Refers to the top-level XS type in this package rather than a Typography-prefixed name.
         */
        typealias XS = com.syvevex.games.android.ui.shared.XS
        typealias Auto = TypographyOverlineAuto
        /**
         * internal limits these size tables to the module.
         */
        internal typealias FontSizes = TypographyOverlineFontSizes
        internal typealias LineHeight = TypographyOverlineLineHeight
    }
}
