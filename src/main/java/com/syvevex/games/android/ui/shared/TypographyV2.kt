/*
 * Defines a closed set of text styles as a sealed hierarchy. Each concrete style is a data class
 * that passes a variation, a size and a weight to Body or Header. Those constructors resolve the
 * font family, size, line height, letter spacing and text transform once, at construction. Callers
 * then only read the resolved properties from a TypographyV2 value. The fonts come from bundled
 * font resources held in companion fields.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.syvevex.games.android.R

/**
 * Holds only resolved values. Subclasses choose the inputs, and the Body or Header superclass call
 * maps those inputs to these properties.
 */
sealed class TypographyV2(
    val fontFamily: FontFamily,
    val fontSize: TextUnit,
    val lineHeight: TextUnit,
    val letterSpacing: TextUnit,
    val fontWeight: FontWeight,
    val textTransform: TextTransform
) {

    /**
     * The transform is stored as a flag alongside the other properties. This class does not change
     * any text itself.
     */
    enum class TextTransform {
        NONE, UPPERCASE,
    }

    /**
     * Body always uses the Inter family, zero letter spacing and no transform. EXPANDED changes
     * the font size only for MD and LG, so EXPANDED LG gives 18.sp on a 32.sp line, while BASE LG
     * gives 20.sp on a 28.sp line. XLPLUS and XLARGER reach the else branches and get 16.sp on a
     * 24.sp line.
     */
    sealed class Body(
        variation: Variation,
        size: Size,
        weight: FontWeight
    ): TypographyV2(
        fontFamily = interFamily,
        fontSize = when {
            variation == Variation.EXPANDED && size == Size.MD -> 16.sp
            variation == Variation.EXPANDED && size == Size.LG -> 18.sp
            else -> when(size) {
                Size.XS -> 10.sp
                Size.SM -> 12.sp
                Size.MD -> 16.sp
                Size.LG -> 20.sp
                Size.XL -> 24.sp
                else -> 16.sp
            }
        },
        lineHeight = when {
            variation == Variation.EXPANDED && size == Size.XS -> 12.sp
            variation == Variation.EXPANDED && size == Size.SM -> 16.sp
            variation == Variation.EXPANDED && size == Size.MD -> 20.sp
            variation == Variation.EXPANDED && size == Size.LG -> 32.sp
            variation == Variation.EXPANDED && size == Size.XL -> 32.sp
            else -> when(size) {
                Size.XS -> 16.sp
                Size.SM -> 20.sp
                Size.MD -> 24.sp
                Size.LG -> 28.sp
                Size.XL -> 32.sp
                else -> 24.sp
            }
        },
        letterSpacing = 0.sp,
        fontWeight = weight,
        TextTransform.NONE
    ) {
        // The default W400 maps to Inter's Normal face. Because this is a data class, two
        // instances are equal when their weights match.
        data class BaseXS(
            val weight: FontWeight = FontWeight.W400
        ): Body(Variation.BASE, Size.XS, weight)

        data class BaseSM(
            val weight: FontWeight = FontWeight.W400
        ): Body(Variation.BASE, Size.SM, weight)

        data class BaseMD(
            val weight: FontWeight = FontWeight.W400
        ): Body(Variation.BASE, Size.MD, weight)

        data class BaseLG(
            val weight: FontWeight = FontWeight.W400
        ): Body(Variation.BASE, Size.LG, weight)

        data class BaseXL(
            val weight: FontWeight = FontWeight.W400
        ): Body(Variation.BASE, Size.XL, weight)

        // Differs from BaseMD only in its W600 default, which maps to Inter's SemiBold face.
        // BaseMDBold(W400) renders like BaseMD(), but data-class equality also compares the class,
        // so the two are not equal.
        data class BaseMDBold(
            val baseWeight: FontWeight = FontWeight.W600
        ): Body(Variation.BASE, Size.MD, baseWeight)

        data class BaseLGBold(
            val baseWeight: FontWeight = FontWeight.W600
        ): Body(Variation.BASE, Size.LG, baseWeight)
    }

    /**
     * The font family and the transform share one test: EXPANDED with MD or LG. Those cases get
     * the expanded face with no uppercasing, and every other case gets the medium face in
     * UPPERCASE. ExpandedMD resolves to 32.sp on 32.sp, while BaseMD resolves to 28.sp on 28.sp.
     */
    sealed class Header(
        variation: Variation,
        size: Size,
        weight: FontWeight
    ): TypographyV2(
        fontFamily = if (variation == Variation.EXPANDED && listOf(Size.MD, Size.LG).contains(size)) pfDinExpandedFamily else pfDinMediumFamily,
        fontSize = when {
            variation == Variation.EXPANDED && size == Size.MD -> 32.sp
            variation == Variation.EXPANDED && size == Size.LG -> 48.sp
            else -> when(size) {
                // This when has no else, so it must cover every Size, and adding a Size constant
                // requires a new branch here.
                Size.XS -> 16.sp
                Size.SM -> 20.sp
                Size.MD -> 28.sp
                Size.LG -> 36.sp
                Size.XL -> 56.sp
                Size.XLPLUS -> 72.sp
                Size.XLARGER -> 96.sp
            }
        },
        lineHeight = when {
            variation == Variation.EXPANDED && size == Size.MD -> 32.sp
            variation == Variation.EXPANDED && size == Size.LG -> 48.sp
            else -> when(size) {
                Size.XS -> 16.sp
                Size.SM -> 20.sp
                Size.MD -> 28.sp
                Size.LG -> 36.sp
                Size.XL -> 56.sp
                Size.XLPLUS -> 72.sp
                Size.XLARGER -> 96.sp
            }
        },
        letterSpacing = when(size) {
            // The em unit scales with the font size, so XS gets 0.02 × 16.sp = 0.32.sp of tracking
            // and SM gets 0.4.sp.
            Size.XS,
            Size.SM -> 0.02.em
            else -> 0.sp
        },
        fontWeight = weight,
        textTransform = if (variation == Variation.EXPANDED && listOf(Size.MD, Size.LG).contains(size)) TextTransform.NONE else TextTransform.UPPERCASE
    ) {

        data class BaseMD(
            val weight: FontWeight = FontWeight.W500
        ): Header(Variation.BASE, Size.MD, weight)

        data class ExpandedMD(
            val weight: FontWeight = FontWeight.W500
        ): Header(Variation.EXPANDED, Size.MD, weight)
    }

    /**
     * EXPANDED alters a result only where a branch above tests for it explicitly. Otherwise the
     * style falls back to the BASE values.
     */
    enum class Variation {
        BASE,
        EXPANDED
    }

    /**
     * Body's size tables end in an else branch, so they tolerate new constants, but Header's
     * tables must list every one.
     */
    enum class Size {
        XS,
        SM,
        MD,
        LG,
        XL,
        XLPLUS,
        XLARGER
    }

    companion object {
        /**
         * Holds a single Medium face, so requests for any other weight are served from this one
         * file.
         */
        private val pfDinMediumFamily = FontFamily(
            Font(
                resId = R.font.pfdin_medium,
                weight = FontWeight.Medium
            )
        )

        private val pfDinExpandedFamily = FontFamily(
            Font(
                resId = R.font.pfdin_expanded,
                weight = FontWeight.Medium
            )
        )

        /**
         * Provides faces for Normal, Medium, SemiBold and ExtraBold, which covers the W400 and
         * W600 defaults that the Body styles use.
         */
        private val interFamily = FontFamily(
            Font(
                resId = R.font.inter_regular,
                weight = FontWeight.Normal
            ),
            Font(
                resId = R.font.inter_medium,
                weight = FontWeight.Medium
            ),
            Font(
                resId = R.font.inter_semibold,
                weight = FontWeight.SemiBold
            ),
            Font(
                resId = R.font.inter_extrabold,
                weight = FontWeight.ExtraBold
            )
        )

        private val robotoFamily = FontFamily(
            Font(
                resId = R.font.roboto_regular,
                weight = FontWeight.Medium
            ),
            Font(
                resId = R.font.roboto_bold,
                weight = FontWeight.Bold
            )
        )
    }
}
