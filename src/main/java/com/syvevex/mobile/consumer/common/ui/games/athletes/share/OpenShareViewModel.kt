/*
 * Turns an Open share dialog route into screen state: the route's year goes to the injected
 * share-details use case inside a coroutine, and its result replaces the single view state. The
 * state starts as Loading, and each use-case outcome maps onto the State variant of the same name.
 */
package com.syvevex.mobile.consumer.common.ui.games.athletes.share

import androidx.lifecycle.viewModelScope
import com.syvevex.mobile.consumer.common.data.models.AthleteHistory
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.domain.GetLatestOpenUseCase
import com.syvevex.mobile.consumer.common.domain.GetShareOpenDetailsUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OpenShareViewModel :
    CommonViewStateViewModel<OpenShareViewModel.ViewState>(
        OpenShareViewModel.ViewState(OpenShareViewModel.State.Loading)
    ),
    KoinComponent {

    /**
     * Holds the most recently launched load; each call to getShareOpenDetails overwrites it.
     */
    private var getShareOpenDetailsJob: Job? = null

    /**
     * Koin resolves this lazily on first access, which the KoinComponent interface makes possible.
     */
    private val getShareOpenDetailsUseCase: GetShareOpenDetailsUseCase by inject()

    private val getLatestOpenUseCase: GetLatestOpenUseCase by inject()

    data class ViewState(
        val state: State
    )

    /**
     * The two error objects let the UI tell a failed load apart from a year with no score.
     */
    sealed class State {
        object Loading : State()

        object GeneralError : State()

        object NoScoreError : State()

        // divisionLevelAndRank stays nullable and is copied unchanged from the use case result.
        data class Success(
            val athlete: CompetitionAthlete,
            val historyItem: AthleteHistory.Item,
            val divisionLevelAndRank: DivisionLevelAndRank?
        ) : State()
    }

    /**
     * Loads the share details for the Open year the dialog was opened for.
     */
    fun process(route: DialogRoute.OpenShare) {
        getShareOpenDetails(route.year)
    }

    /**
     * The coroutine runs in viewModelScope, so it is cancelled when the ViewModel is cleared. The
     * state is not reset to Loading here, so the old state stays on screen until the new result
     * arrives.
     */
    fun getShareOpenDetails(year: Int) {
        getShareOpenDetailsJob = viewModelScope.launch {
            when (val result = getShareOpenDetailsUseCase(year)) {
                is GetShareOpenDetailsUseCase.Result.Success -> updateViewState {
                    ViewState(
                        State.Success(
                            athlete = result.athlete,
                            historyItem = result.historyItem,
                            divisionLevelAndRank = result.divisionLevelAndRank,
                        )
                    )
                }
                is GetShareOpenDetailsUseCase.Result.GeneralError -> updateViewState {
                    ViewState(State.GeneralError)
                }
                is GetShareOpenDetailsUseCase.Result.NoScoreError -> updateViewState {
                    ViewState(State.NoScoreError)
                }
            }
        }
    }
}
