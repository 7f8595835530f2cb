/*
 * Auto-sized overline style: the trailing 1 selects Inter at W600, and maxFontSize with the
 * optional minFontSize feed FontSize.Auto in that order.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

data class TypographyOverlineAuto(
    override val color: Color,
    val maxFontSize: TextUnit?,
    val minFontSize: TextUnit? = null,
    override val letterSpacing: Float,
    override val lineHeight: TextUnit,
) : TypographyHeader(FontSize.Auto(maxFontSize, minFontSize), letterSpacing, lineHeight, 1)
