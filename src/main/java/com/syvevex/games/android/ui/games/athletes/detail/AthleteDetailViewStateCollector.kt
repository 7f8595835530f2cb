/*
 * Feeds flow values into AthleteDetailViewModel state, choosing the target by kind. Kind 0 stores
 * an Int scroll position; any other kind sets shouldShowShareIcon on a copy of the current view
 * state.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import kotlinx.coroutines.flow.FlowCollector

class AthleteDetailViewStateCollector(
    val viewModel: AthleteDetailViewModel,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val position = (value as Number).toInt()
                viewModel._scrollPosition = position
            }
            else -> {
                val hasShareUrl = value as Boolean
                // Only shouldShowShareIcon changes, and copy carries every other view state field
                // over.
                viewModel._viewState.value =
                    viewModel._viewState.value.copy(shouldShowShareIcon = hasShareUrl)
            }
        }
    }
}
