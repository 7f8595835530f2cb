/*
 * When the effect is disposed, reads the screen's vertical, division-pill and per-lane horizontal
 * scroll offsets, writes them into the watch view model's interactive state, and only then calls
 * the view model's cleanup.
 */
package com.syvevex.games.android.ui.competitions.watch

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel

// Saves the scroll positions into the view model's interactive state before cleaning it up.
class CompetitionsWatchDisposeEffect(
    private val watchViewModel: StageWatchViewModel,
    private val scrollState: ScrollState,
    private val pillsScrollState: ScrollState,
    private val swimLaneScrollStates: MutableState<Map<Any, ScrollState>>,
) : DisposableEffectResult {

    override fun dispose() {
        val vScrollPosition = scrollState.value
        // Each lane's ScrollState becomes its current Int offset under the same key; with no lanes
        // the saved map is empty.
        val swimLaneScrollPositions = swimLaneScrollStates.value.entries
            .map { entry -> Pair(entry.key, entry.value.value) }
            .toMap()
        val pillsScrollPosition = pillsScrollState.value
        val interactiveState = watchViewModel._interactiveState
        val prev = interactiveState.value
        // copy keeps every other field of the previous state and replaces only the three
        // positions.
        interactiveState.value = prev.copy(
            vScrollPosition = vScrollPosition,
            swimLaneScrollPositions = swimLaneScrollPositions,
            pillsScrollPosition = pillsScrollPosition,
        )
        watchViewModel.cleanup()
    }
}
