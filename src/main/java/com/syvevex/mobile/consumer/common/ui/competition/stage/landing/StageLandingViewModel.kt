/*
 * Loads the stage landing screen's data and publishes it as view state, starting from a loading
 * state. initialize() fetches the stage landing data and, on success, fetches app options before
 * emitting one success state with stages, app title and partners; a stage landing failure emits an
 * error state with the use case's message instead.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage.landing

import com.syvevex.mobile.consumer.common.data.models.HomePartner
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.domain.GetAppOptionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import kotlinx.coroutines.Job
import org.koin.core.component.inject

class StageLandingViewModel : CommonViewStateViewModel<StageLandingViewModel.ViewState>(StageLandingViewModel.ViewState(ui = UiState.Loading())) {
    private val strings: LocalizedString by inject()
    private val getStageLandingUseCase: GetStageLandingUseCase by inject()
    private val getAppOptionsUseCase: GetAppOptionsUseCase by inject()

    data class ViewState(val ui: UiState)
    data class Error(val message: String)
    data class Success(val stages: List<Stage>, val appTitle: String?, val partners: HomePartner?)

    private var loadStageLandingJob: Job? = null

    /**
     * Runs only after the stage landing request has succeeded, carrying its stages and title
     * through so that either outcome of the app options request still produces a success state.
     */
    private suspend fun loadAppOptions(stages: List<Stage>, appTitle: String) {
        when (val result = getAppOptionsUseCase()) {
            is GetAppOptionsUseCase.Result.Success -> {
                _viewState.value = ViewState(ui = UiState.Success(Success(stages = stages, appTitle = appTitle, partners = result.data.partner)))
            }
            is GetAppOptionsUseCase.Result.Error -> {
                _viewState.value = ViewState(ui = UiState.Success(Success(stages = stages, appTitle = appTitle, partners = null)))
            }
        }
    }

    fun initialize() {
        // Cancels an earlier load that is still running, so calling initialize() again restarts
        // loading instead of running two loads side by side.
        loadStageLandingJob?.cancel()
        loadStageLandingJob = launch(dispatchers.default) {
            when (val result = getStageLandingUseCase()) {
                is GetStageLandingUseCase.Result.Success -> {
                    // Success is published only after the app options request completes; partners
                    // stay null when that request fails.
                    loadAppOptions(result.data.stages, result.data.appTitle)
                }

                is GetStageLandingUseCase.Result.Error -> {
                    // The app options request is skipped on this path, so an error state never
                    // carries stages or partners.
                    _viewState.value = ViewState(ui = UiState.Error(Error(message = result.message)))
                }
            }
        }
    }
}
