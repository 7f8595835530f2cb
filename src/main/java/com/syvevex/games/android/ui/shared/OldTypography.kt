/*
 * Defines a closed set of text styles extending Typography. Each style pairs a font family,
 * weight, size, letter spacing and line height with a colour given where it is used. The sealed
 * groups Body, Header, Overline and Button fix the family and some values, and their data
 * subclasses fix the rest, so choosing a type chooses the whole style. Each group's Auto class
 * wraps its size in FontSize.Auto with a null second argument, and the companion auto helpers
 * build one from a tier's fixed values.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.syvevex.games.android.ui.util.interFamily
import com.syvevex.games.android.ui.util.pfDinMediumFamily

/**
 * The earlier text styles, still used beside [Typography]. Where a tier has the same name as one
 * of [Typography], it has the same size, line height and letter spacing: body text in Inter,
 * overlines in Inter at W600, headers and buttons in PF DIN Medium. [Custom] takes every value from
 * its caller. Auto styles fit their text between the given size and zero; without a size, the
 * width of the text's box caps it.
 */
sealed class OldTypography(
    fontFamily: FontFamily?,
    fontWeight: FontWeight?,
    fontSize: FontSize?,
    letterSpacing: Float,
) : Typography(fontFamily, fontWeight, fontSize, letterSpacing) {

    /**
     * Fixes the font to interFamily and the letter spacing to 0; each tier supplies the weight,
     * size and line height.
     */
    sealed class Body(
        override val fontWeight: FontWeight,
        override val fontSize: FontSize,
        override val lineHeight: TextUnit,
    ) : OldTypography(interFamily, fontWeight, fontSize, 0f) {
        /**
         * REGULAR is W400 and BOLD is W600, so the Bold tiers of Body are semibold on the numeric
         * weight scale.
         */
        object FontWeights {
            val REGULAR: FontWeight = FontWeight.W400
            val BOLD: FontWeight = FontWeight.W600
        }

        object FontSizes {
            val XL: TextUnit = 24.sp
            val L: TextUnit = 20.sp
            val M: TextUnit = 16.sp
            val S: TextUnit = 12.sp
        }

        /**
         * Each line height is larger than its font size: XL is 24/32 sp, L is 20/28, M is 16/20
         * and S is 12/16.
         */
        object LineHeights {
            val XL: TextUnit = 32.sp
            val L: TextUnit = 28.sp
            val M: TextUnit = 20.sp
            val S: TextUnit = 16.sp
        }

        data class S(override val color: Color) :
            Body(FontWeights.REGULAR, FontSize.Default(FontSizes.S), LineHeights.S)

        data class SBold(override val color: Color) :
            Body(FontWeights.BOLD, FontSize.Default(FontSizes.S), LineHeights.S) {
            companion object {
                /**
                 * Builds an Auto with SBold's 12 sp size, W600 weight and 16 sp line height, so
                 * text in that style can shrink to fit instead of staying at 12 sp.
                 */
                fun auto(color: Color) = Auto(color, FontSizes.S, FontWeights.BOLD, LineHeights.S)
            }
        }

        data class M(override val color: Color) :
            Body(FontWeights.REGULAR, FontSize.Default(FontSizes.M), LineHeights.M)

        data class MBold(override val color: Color) :
            Body(FontWeights.BOLD, FontSize.Default(FontSizes.M), LineHeights.M)

        data class L(override val color: Color) :
            Body(FontWeights.REGULAR, FontSize.Default(FontSizes.L), LineHeights.L)

        data class LBold(override val color: Color) :
            Body(FontWeights.BOLD, FontSize.Default(FontSizes.L), LineHeights.L)

        data class XLBold(override val color: Color) :
            Body(FontWeights.BOLD, FontSize.Default(FontSizes.XL), LineHeights.XL)

        /**
         * Every parameter except color has a default. Without a fontSize, null goes into
         * FontSize.Auto, and lineHeight defaults to Unspecified.
         */
        class Auto(
            override val color: Color,
            fontSize: TextUnit? = null,
            fontWeight: FontWeight = FontWeights.REGULAR,
            lineHeight: TextUnit = TextUnit.Unspecified,
        ) : Body(fontWeight, FontSize.Auto(fontSize, null), lineHeight)
    }

    /**
     * Headers are always PF DIN Medium at W500 with no letter spacing. Auto is this group's only
     * concrete subclass, so header sizes arrive through its arguments.
     */
    sealed class Header(
        override val fontSize: FontSize,
        override val lineHeight: TextUnit,
    ) : OldTypography(pfDinMediumFamily, FontWeight.W500, fontSize, 0f) {
        object FontSizes {
            val L: TextUnit = 36.sp
        }

        object LineHeight {
            val L: TextUnit = 36.sp
        }

        /**
         * Unlike the other Auto classes, fontSize and lineHeight have no defaults, so callers must
         * pass both; fontSize may still be null.
         */
        class Auto(
            override val color: Color,
            fontSize: TextUnit?,
            lineHeight: TextUnit,
        ) : Header(FontSize.Auto(fontSize, null), lineHeight)
    }

    /**
     * Overlines keep Inter at W600 but set letter spacing per tier: 0 for L and M, 0.01 for S, and
     * 0.2 for XS and the smaller tiers.
     */
    sealed class Overline(
        override val fontSize: FontSize,
        override val letterSpacing: Float,
        override val lineHeight: TextUnit,
    ) : OldTypography(interFamily, FontWeight.W600, fontSize, letterSpacing) {
        object FontSizes {
            val L: TextUnit = 20.sp
            val M: TextUnit = 16.sp
            val S: TextUnit = 12.sp
            val XS: TextUnit = 10.sp
            val XXS: TextUnit = 8.sp
            val XXXS: TextUnit = 6.sp
        }

        object LineHeights {
            val L: TextUnit = 24.sp
            val M: TextUnit = 20.sp
            val S: TextUnit = 16.sp
            val XS: TextUnit = 12.sp
            val XXS: TextUnit = 10.sp
            val XXXS: TextUnit = 8.sp
        }

        data class L(override val color: Color) :
            Overline(FontSize.Default(FontSizes.L), 0f, LineHeights.L)

        data class M(override val color: Color) :
            Overline(FontSize.Default(FontSizes.M), 0f, LineHeights.M)

        data class S(override val color: Color) :
            Overline(FontSize.Default(FontSizes.S), 0.01f, LineHeights.S) {
            companion object {
                /**
                 * Gives the S tier's 12 sp size from the companion, without building a style.
                 */
                val baseFontSize: TextUnit = FontSizes.S
                fun auto(color: Color) = Auto(color, FontSizes.S, 0.01f, LineHeights.S)
            }
        }

        data class XS(override val color: Color) :
            Overline(FontSize.Default(FontSizes.XS), 0.2f, LineHeights.XS) {
            companion object {
                fun auto(color: Color) = Auto(color, FontSizes.XS, 0.2f, LineHeights.XS)
            }
        }

        data class XXS(override val color: Color) :
            Overline(FontSize.Default(FontSizes.XXS), 0.2f, LineHeights.XXS) {
            companion object {
                fun auto(color: Color) = Auto(color, FontSizes.XXS, 0.2f, LineHeights.XXS)
            }
        }

        data class XXXS(override val color: Color) :
            Overline(FontSize.Default(FontSizes.XXXS), 0.2f, LineHeights.XXXS)

        class Auto(
            override val color: Color,
            fontSize: TextUnit? = null,
            letterSpacing: Float = 0f,
            lineHeight: TextUnit = TextUnit.Unspecified,
        ) : Overline(FontSize.Auto(fontSize, null), letterSpacing, lineHeight)
    }

    /**
     * Buttons use PF DIN Medium at W500 with 0.04 letter spacing. S is 14 sp with an equal 14 sp
     * line height.
     */
    sealed class Button(
        override val fontSize: FontSize,
        override val lineHeight: TextUnit,
    ) : OldTypography(pfDinMediumFamily, FontWeight.W500, fontSize, 0.04f) {
        data class S(override val color: Color) : Button(FontSize.Default(14.sp), 14.sp)
    }

    /**
     * As a data class, Custom compares all six values, so two Custom styles are equal only when
     * every field matches.
     */
    data class Custom(
        override val fontFamily: FontFamily,
        override val fontWeight: FontWeight,
        override val fontSize: FontSize,
        override val color: Color,
        override val letterSpacing: Float,
        override val lineHeight: TextUnit,
    ) : OldTypography(fontFamily, fontWeight, fontSize, letterSpacing)
}
