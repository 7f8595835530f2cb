/*
 * Overline font sizes: M 16.sp, S 12.sp and XS 10.sp.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.unit.sp

internal object TypographyOverlineFontSizes {
    val M = 16.sp
    val S = 12.sp
    val XS = 10.sp
}
