/*
 * Auto-sized header style: maxFontSize and the optional minFontSize feed FontSize.Auto in that
 * order, and the default classId 0 keeps the header font.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit

data class TypographyHeaderAuto(
    override val color: Color,
    val minFontSize: TextUnit? = null,
    val maxFontSize: TextUnit?,
    override val letterSpacing: Float,
    override val lineHeight: TextUnit
) : TypographyHeader(FontSize.Auto(maxFontSize, minFontSize), letterSpacing, lineHeight)
