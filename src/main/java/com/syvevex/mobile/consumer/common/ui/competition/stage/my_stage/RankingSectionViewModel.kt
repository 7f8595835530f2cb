/*
 * Backs the rankings section of a user's stage screen. The view state starts with no cards and the
 * NUMBER rank type, and each update copies the current state, so changing the cards never resets
 * the rank type and the reverse. `loadContent` fills the cards for Open competitions and tells the
 * caller whether there is anything to show. A header tap flips the rank type through a use case.
 * Card taps and pager changes send analytics events built by one shared helper, and a card tap
 * also rewrites the saved leaderboard filters before switching the stage's tab.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.OpenStatCard
import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.domain.GetFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.GetRankTypeUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserHomeRankingUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.ToggleHomeStatsRankTypeUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.Job
import org.koin.core.component.inject

/**
 * `userId` is the only caller-supplied input and is passed to every ranking lookup in
 * `loadContent`.
 */
class RankingSectionViewModel(private val userId: String) :
    CommonViewStateViewModel<RankingSectionViewModel.ViewState>(
        ViewState(
            openStatCards = null,
            rankType = RankType.NUMBER
        )
    ),
    MyStageSectionViewModel {

    private val strings: LocalizedString by inject()

    val title = strings.get(LocalizedStringKey.HOME_MY_RANKINGS)

    val component = AnalyticsConstants.Component.MY_RANKINGS

    var initializeJob: Job? = null
    /**
     * Kept so `onHeaderClick` can tell whether a toggle is still running.
     */
    var toggleRankTypeJob: Job? = null

    data class ViewState(
        val openStatCards: List<OpenStatCard>?,
        val rankType: RankType
    )

    private val getRankTypeUseCase: GetRankTypeUseCase by inject()
    private val getUserHomeRankingUseCase: GetUserHomeRankingUseCase by inject()
    private val toggleHomeStatsRankTypeUseCase: ToggleHomeStatsRankTypeUseCase by inject()

    private suspend fun fetchRankType() {
        val rankType = getRankTypeUseCase()
        if (rankType != _viewState.value.rankType) {
            _viewState.value = _viewState.value.copy(rankType = rankType)
        }
    }

    private suspend fun toggleHomeStatsRankType() {
        // The use case returns the rank type after the toggle, and the state takes it as is.
        val rankType = toggleHomeStatsRankTypeUseCase()
        _viewState.value = _viewState.value.copy(rankType = rankType)
    }

    /**
     * A header tap flips the rank type; taps while a toggle is still running are dropped.
     */
    fun onHeaderClick(year: String) {
        // `!= true` lets the first tap through (the job is still null) and also any tap after the
        // previous job has finished.
        if (toggleRankTypeJob?.isActive != true) {
            toggleRankTypeJob = launch(dispatchers.default) {
                toggleHomeStatsRankType()
            }
        }
    }

    /**
     * Returns true only for a `Success` with at least one card. `Hide` and `Error` return false
     * and leave earlier cards in the state, so a failed refresh keeps what was shown.
     */
    suspend fun loadContent(
        competition: Competition,
        isRefresh: Boolean
    ): Boolean {
        // Rankings are only available for Open competitions
        return when (val result = if (competition.type == CompetitionType.OPEN.type) {
            getUserHomeRankingUseCase.getCompetitionRank(
                competition = competition,
                userId = userId,
                forceRefresh = isRefresh
            )
        } else GetUserHomeRankingUseCase.Result.Hide) {
            is GetUserHomeRankingUseCase.Result.Success -> {
                val cards = result.cards
                // An empty `Success` list still replaces the cards, and the method then returns
                // false.
                _viewState.value = _viewState.value.copy(openStatCards = cards)
                cards.isNotEmpty()
            }
            GetUserHomeRankingUseCase.Result.Hide, is GetUserHomeRankingUseCase.Result.Error -> {
                false
            }
        }
    }

    private val getFiltersUseCase: GetFiltersUseCase by inject()
    private val saveFiltersUseCase: SaveFiltersUseCase by inject()

    /**
     * A stat card opens the leaderboard tab of the stage on screen, with the card's region or
     * affiliate filters laid over the leaderboard filters saved for that stage.
     */
    fun onOpenStatCardClicked(router: RouterManager, card: OpenStatCard, year: String, rankType: RankType) {
        // The method does nothing if the current route is not a competition detail or its stage
        // has not loaded yet.
        val stageViewModel = (router.currentRoute() as? Route.Competitions.Detail)?.stageViewModel ?: return
        val context = stageViewModel.viewState.value.stage?.context ?: return
        val cardFilters = when (val data = card.leaderboardData) {
            is OpenStatCard.LeaderboardData.Affiliate -> data.filters
            is OpenStatCard.LeaderboardData.Competition -> data.filters
        }
        val filters = getFiltersUseCase(FilterType.LEADERBOARD, context).toMutableMap()
        // Card entries overwrite saved entries with the same key and leave the rest in place. For
        // example, saved {region, division} merged with card {region} keeps the saved division and
        // takes the card's region. Entries whose key is not a String or whose value is not a
        // `GamesFilter` are skipped.
        cardFilters.forEach { (key, value) -> if (key is String && value is GamesFilter) filters[key] = value }
        // The merged filters are saved for the same context before the event is sent and the tab
        // changes.
        saveFiltersUseCase(FilterType.LEADERBOARD, filters, context)
        trackEvent(cardEvent("My Rankings Card Clicked", card, year, rankType))
        stageViewModel.updateActiveTab(CompetitionsTab.LEADERBOARD)
    }

    /**
     * Tracks the card the pager settled on.
     */
    fun onPageChanged(page: Int, cards: List<OpenStatCard>?, year: String, rankType: RankType) {
        // A null list or an out-of-range page sends no event.
        val card = cards?.getOrNull(page) ?: return
        trackEvent(cardEvent("My Rankings Card Viewed", card, year, rankType))
    }

    /**
     * Position is sent as a string and the rank type as its lowercased enum name, e.g. NUMBER
     * becomes "number".
     */
    private fun cardEvent(name: String, card: OpenStatCard, year: String, rankType: RankType) = AnalyticsEvent(
        name,
        mapOf(
            "component" to component.trackingValue,
            "card_title" to card.title,
            "position" to card.position.toString(),
            "competition_year" to year,
            "rank_type" to rankType.name.lowercase(),
        ),
        false,
    )
}
