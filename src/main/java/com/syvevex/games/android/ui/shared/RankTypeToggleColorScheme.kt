package com.syvevex.games.android.ui.shared

import androidx.compose.ui.graphics.Color

/** The colours of a [RankTypeToggle]: the selected choice and the others. */
data class RankTypeToggleColorScheme(
    val selectedColor: Color,
    val unselectedColor: Color,
)
