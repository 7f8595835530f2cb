/*
 * Backs the home section that shows a user's competition rankings, with a ViewState of stat cards
 * and a rank display mode that starts as no cards and RankType.NUMBER. loadContent fills the cards
 * and tells the caller whether the section has anything to show. initialize reads the stored rank
 * type once, and toggleRankType switches it through a use case. Each of these writes _viewState by
 * copying, so it keeps whatever the other field holds.
 */
package com.syvevex.mobile.consumer.common.ui.home.base

import androidx.lifecycle.viewModelScope
import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.data.models.OpenStatCard
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.data.models.User
import com.syvevex.mobile.consumer.common.domain.GetHomeRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserHomeRankingUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleHomeStatsRankTypeUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class HomeRankingSectionViewModel(val user: User) :
    CommonViewStateViewModel<HomeRankingSectionViewModel.ViewState>(
        ViewState(null, RankType.NUMBER)
    ), HomeSectionViewModel {

    override var position = 0
    private val strings: LocalizedString by inject()
    override val title = strings[LocalizedStringKey.HOME_MY_RANKINGS]
    override val tracking = AnalyticsConstants.Component.MY_RANKINGS

    private val getHomeRankTypeUseCase: GetHomeRankTypeUseCase by inject()
    private val getUserHomeRankingUseCase: GetUserHomeRankingUseCase by inject()
    private val toggleHomeStatsRankTypeUseCase: ToggleHomeStatsRankTypeUseCase by inject()

    private var initializeJob: Job? = null
    private var toggleRankTypeJob: Job? = null

    /**
     * Only competitions of the open type reach the use case; any other type is treated as Hide
     * without a call. Error and Hide return false and leave the state untouched. A Success with an
     * empty list still stores that empty list, but returns false.
     */
    suspend fun loadContent(competition: Competition, refresh: Boolean): Boolean {
        return when (
            val result =
                if (competition.type == CompetitionType.OPEN.type) {
                    getUserHomeRankingUseCase.getCompetitionRank(competition, user.id, refresh)
                } else GetUserHomeRankingUseCase.Result.Hide
        ) {
            is GetUserHomeRankingUseCase.Result.Success -> {
                val cards = result.cards
                _viewState.value = _viewState.value.copy(openStatCards = cards)
                cards.isNotEmpty()
            }
            is GetUserHomeRankingUseCase.Result.Error,
            is GetUserHomeRankingUseCase.Result.Hide -> false
        }
    }

    fun initialize() {
        // The job is never cleared, so this runs at most once per instance, even after it has
        // finished.
        if (initializeJob == null) {
            initializeJob = viewModelScope.launch {
                refreshRankType()
            }
        }
    }

    private suspend fun refreshRankType() {
        // A null stored value falls back to NUMBER, and the state is written only when the value
        // differs.
        val rankType = getHomeRankTypeUseCase() ?: RankType.NUMBER
        if (rankType != _viewState.value.rankType) {
            _viewState.value = _viewState.value.copy(rankType = rankType)
        }
    }

    fun toggleRankType() {
        // A call made while a toggle is still running is ignored. Once that job has finished, a
        // new toggle may start.
        if (toggleRankTypeJob?.isActive != true) {
            toggleRankTypeJob = viewModelScope.launch {
                _viewState.value = _viewState.value.copy(
                    rankType = toggleHomeStatsRankTypeUseCase()
                )
            }
        }
    }

    /**
     * openStatCards is null until a successful load; rankType starts as RankType.NUMBER.
     */
    data class ViewState(val openStatCards: List<OpenStatCard>?, val rankType: RankType)
}
