package com.syvevex.games.android.ui.shared

import okhttp3.Handshake

/**
 * The typography field holds a Handshake.Companion value.
 */
data class Span(
    val text: String,
    val typography: Handshake.Companion,
    val maxLines: Int
)
