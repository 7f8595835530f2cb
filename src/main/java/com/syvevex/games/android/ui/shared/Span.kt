package com.syvevex.games.android.ui.shared

/**
 * The typography field holds a Typography value.
 */
data class Span(
    val text: String,
    val typography: Typography,
    val maxLines: Int
)
