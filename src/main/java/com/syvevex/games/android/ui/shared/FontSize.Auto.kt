package com.syvevex.games.android.ui.shared

import androidx.compose.ui.unit.TextUnit

/**
 * Font size bounded by [maxFontSize] and [minFontSize].
 */
data class Auto(
    val maxFontSize: TextUnit?,
    val minFontSize: TextUnit?
) : FontSize()
