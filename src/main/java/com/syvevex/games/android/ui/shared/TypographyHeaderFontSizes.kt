/*
 * Header font sizes per style, from XL at 56.sp down to XS at 16.sp.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.unit.sp

internal object TypographyHeaderFontSizes {
    val XL = 56.sp
    val L = 36.sp
    val M = 28.sp
    val S = 20.sp
    val XS = 16.sp
}
