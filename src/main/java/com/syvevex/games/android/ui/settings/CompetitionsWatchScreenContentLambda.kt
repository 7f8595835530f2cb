/*
 * Chooses what the competition watch screen shows from the current UiState: a loading view, an
 * error view with the error's message, or the loaded content. The loaded content is built from the
 * success result plus values read from two mutable states, along with the scroll states and
 * callbacks held by the instance.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.syvevex.games.android.ui.competitions.watch.Content
import com.syvevex.games.android.ui.competitions.watch.Error
import com.syvevex.games.android.ui.competitions.watch.Loading
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel

/**
 * Shows the loading, error or loaded state of the competition watch screen.
 */
class CompetitionsWatchScreenContentLambda(
    val uiState: UiState<StageWatchViewModel.Success, StageWatchViewModel.Error>,
    val scrollState: ScrollState,
    val onClick: (Any?) -> Unit,
    val onSelect: (Any?) -> Unit,
    val secondaryScrollState: ScrollState,
    val mapState: MutableState<Map<*, *>>,
    val interactiveState: MutableState<StageWatchViewModel.InteractiveState>
) {

    /**
     * Reading mapState.value and interactiveState.value during composition makes this call
     * recompose when either state changes.
     */
    @Composable
    operator fun invoke() {
        when (uiState) {
            is UiState.Loading -> {
                Loading()
            }
            is UiState.Error -> {
                // Only the message text reaches the error view, not the whole error object.
                Error(uiState.error.message)
            }
            is UiState.Success -> {
                // The map and both division values are read on each recomposition, so Content
                // always gets the current state values.
                val result = uiState.result
                val value = mapState.value
                val liveDivisions = interactiveState.value.liveDivisions
                val selectedDivision = interactiveState.value.selectedDivision
                // Arguments are positional and must match Content's parameter order: scroll state,
                // result, click callback, map, selected division, live divisions, select callback,
                // secondary scroll state.
                Content(
                    scrollState,
                    result,
                    onClick,
                    value,
                    selectedDivision,
                    liveDivisions,
                    onSelect,
                    secondaryScrollState
                )
            }
        }
    }

}
