/*
 * Declares the font families used for app text, each mapping bundled font resources to specific
 * weights. A composable that requests a weight a family lacks gets the closest registered font.
 */
package com.syvevex.games.android.ui.util

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.syvevex.games.android.R

val interFamily = FontFamily(
    Font(R.font.inter_regular, FontWeight.W400),
    Font(R.font.inter_medium, FontWeight.W500),
    Font(R.font.inter_semibold, FontWeight.W600),
    Font(R.font.inter_extrabold, FontWeight.W800)
)

val pfDinMediumFamily = FontFamily(
    Font(R.font.pfdin_medium, FontWeight.W500)
)

/**
 * The regular Roboto file is registered at W500, so text requesting W500 from this family renders
 * with the regular file.
 */
val roboto = FontFamily(
        Font(R.font.roboto_regular, FontWeight.W500),
        Font(R.font.roboto_bold, FontWeight.W700)
)

/**
 * Only the W800 weight is registered, so every weight requested from this family uses this one
 * file.
 */
val pfGrandGothikExtended = FontFamily(
        Font(R.font.pfgrand_gothik_extended, FontWeight.W800)
)
