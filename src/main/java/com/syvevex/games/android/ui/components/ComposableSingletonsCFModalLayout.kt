/*
 * Holds two composable lambdas, each drawing only an empty Box, kept as shared single instances.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable

internal object ComposableSingletonsCFModalLayout {
    val emptyContent: @Composable () -> Unit = { Box {} }

    val emptyBox: @Composable () -> Unit = { Box {} }
}
