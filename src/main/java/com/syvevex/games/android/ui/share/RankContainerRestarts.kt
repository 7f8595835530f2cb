/*
 * Wraps each container composable in a lambda, so the container is built only when the caller
 * later invokes the result inside a composition.
 */
package com.syvevex.games.android.ui.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

/**
 * Height and content pass straight through, as in the three below.
 */
fun RowScope.rankContainerRestart(height: Dp, content: @Composable () -> Unit) = @Composable {
    RankContainer(height, content)
}

fun RowScope.percentileContainerRestart(height: Dp, content: @Composable () -> Unit) = @Composable {
    PercentileContainer(height, content)
}

fun RowScope.scoreContainerRestart(height: Dp, content: @Composable () -> Unit) = @Composable {
    ScoreContainer(height, content)
}

fun RowScope.workoutContainerRestart(height: Dp, content: @Composable () -> Unit) = @Composable {
    WorkoutContainer(height, content)
}
