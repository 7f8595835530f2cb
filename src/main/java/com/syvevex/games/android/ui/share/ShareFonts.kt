package com.syvevex.games.android.ui.share

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.syvevex.games.android.R

/**
 * The condensed display face of the share card's athlete name.
 */
val ingraFamily = FontFamily(
    Font(R.font.ingra_semibold, FontWeight.W600)
)
