package com.syvevex.games.android.ui.shared

import androidx.compose.ui.unit.TextUnit

/**
 * Fixed font size.
 */
data class Default(
    val fontSize: TextUnit
) : FontSize()
