/*
 * Header line heights, each equal to the same style's font size in sp.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.unit.sp

internal object TypographyHeaderLineHeight {
    val XL = 56.sp
    val L = 36.sp
    val M = 28.sp
    val S = 20.sp
    val XS = 16.sp
}
