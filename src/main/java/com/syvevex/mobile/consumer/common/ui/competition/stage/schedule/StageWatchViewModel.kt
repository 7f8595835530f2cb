package com.syvevex.mobile.consumer.common.ui.competition.stage.schedule

import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.domain.GetStageWatchUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.koin.core.component.inject

/**
 * Backs the watch tab of a stage: the stage's divisions with their videos, and the divisions that
 * are live right now.
 */
class StageWatchViewModel : CommonViewStateViewModel<StageWatchViewModel.ViewState>(ViewState(UiState.Loading())) {

    /**
     * Used only to build the error message.
     */
    private val strings: LocalizedString by inject()
    private val getStageWatchUseCase: GetStageWatchUseCase by inject()

    /**
     * Written by the screen too, which stores its scroll positions here before it goes away.
     */
    val _interactiveState = MutableStateFlow(InteractiveState())
    /**
     * A read-only view of the same flow. Screens that only read should use this one.
     */
    val interactiveState = _interactiveState.toCommonStateFlow()

    /**
     * Holds only the latest load, so it can be cancelled by the next call.
     */
    private var initializeJob: Job? = null

    /**
     * Loads the watch data of a stage, found by the stage's id.
     */
    fun initialize(stageId: String) {
        // A newer call cancels the older one so a slow earlier load cannot overwrite newer state.
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            // Every load starts from Loading, even when earlier data is on screen.
            _viewState.value = ViewState(UiState.Loading())
            // Success and Error are the only outcomes handled. No partial data is shown.
            when (val result = getStageWatchUseCase(stageId)) {
                is GetStageWatchUseCase.Result.Success -> {
                    // The selected division is kept while it is still live, otherwise the first
                    // live division is selected.
                    _interactiveState.update { state ->
                        val selected = result.liveDivisions.firstOrNull { it.id == state.selectedDivisionId }
                            ?: result.liveDivisions.firstOrNull()
                        // liveDivisions is replaced as a whole. With no live division, the
                        // selection becomes null. Scroll positions are kept.
                        state.copy(
                            selectedDivisionId = selected?.id,
                            selectedDivision = selected,
                            liveDivisions = result.liveDivisions,
                        )
                    }
                    // Interactive state is set first, so the selection is in place when the
                    // success state arrives.
                    _viewState.value = ViewState(UiState.Success(Success(result.data)))
                }
                is GetStageWatchUseCase.Result.Error -> {
                    // The interactive state keeps its previous values on error. The message is the
                    // same whatever the cause.
                    _viewState.value = ViewState(UiState.Error(Error(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))))
                }
            }
        }
    }

    /**
     * Any division is accepted, even one outside liveDivisions. The next initialize replaces it if
     * it is not live.
     */
    fun onDivisionSelected(division: StageWatch.Division) {
        _interactiveState.update { it.copy(selectedDivisionId = division.id, selectedDivision = division) }
    }

    data class ViewState(
        val ui: UiState
    )

    data class Success(
        val stageWatch: StageWatch
    )

    data class Error(
        val message: String
    )

    /**
     * Scroll positions are in pixels; swim lanes are keyed by the screen's own lane keys.
     */
    data class InteractiveState(
        val vScrollPosition: Int = 0,
        val swimLaneScrollPositions: Map<Any, Int> = emptyMap(),
        val selectedDivisionId: String? = null,
        val selectedDivision: StageWatch.Division? = null,
        val pillsScrollPosition: Int = 0,
        val liveDivisions: List<StageWatch.Division> = emptyList(),
    )
}
