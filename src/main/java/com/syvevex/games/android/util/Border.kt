package com.syvevex.games.android.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Value holder for a stroke width in dp and a color; the cap is not stored and always reads as
 * butt.
 */
data class Border(val strokeWidth: Dp, val color: Color)
