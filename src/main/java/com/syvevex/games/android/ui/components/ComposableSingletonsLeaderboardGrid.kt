/*
 * Holds shared item lambdas for a lazy list: one shows the Loading composable, the other shows
 * EmptyList.
 */
package com.syvevex.games.android.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ComposableSingletonsLeaderboardGrid {
    val loadingItem: @Composable LazyItemScope.() -> Unit = { Loading() }

    val emptyListItem: @Composable LazyItemScope.() -> Unit = { EmptyList() }
}
