/*
 * Overline line heights, 4.sp above the font size at M and S and 2.sp above it at XS.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.unit.sp

internal object TypographyOverlineLineHeight {
    val M = 20.sp
    val S = 16.sp
    val XS = 12.sp
}
