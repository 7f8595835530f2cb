/*
 * Turns each result of the deep-link competition lookup into leaderboard view-model state. Loading
 * sets the loading flag. Success saves the returned filters when the jump item is filterable,
 * updates the filters for the year and type, and starts a first-page load. Error shows a localized
 * message. It writes straight into the view model's mutable state, which the view model shares.
 */
package com.syvevex.mobile.consumer.common.ui.games.leaderboard

import com.syvevex.mobile.consumer.common.data.models.LeaderboardJumpItem
import com.syvevex.mobile.consumer.common.domain.GetCompetitionFromDeepLinkUseCase
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import kotlinx.coroutines.flow.FlowCollector

class LoadFirstPageCollector(
    private val viewModel: LeaderboardViewModel,
    private val jumpItem: LeaderboardJumpItem,
    private val context: String,
    private val year: Int,
    private val type: String
) : FlowCollector<GetCompetitionFromDeepLinkUseCase.Result> {

    /**
     * Runs once per emitted result, and each branch replaces the state through copy so untouched
     * fields keep their values.
     */
    override suspend fun emit(value: GetCompetitionFromDeepLinkUseCase.Result) {
        viewModel._viewState.apply {
            when (value) {
                is GetCompetitionFromDeepLinkUseCase.Result.Loading -> {
                    this.value = this.value.copy(loading = true)
                }

                is GetCompetitionFromDeepLinkUseCase.Result.Success -> {
                    // Only filterable jump items carry a filter type, so other jump items skip
                    // saving the returned filters.
                    if (jumpItem is LeaderboardJumpItem.Filterable) {
                        viewModel.saveFiltersUseCase.invoke(
                            jumpItem.filterType,
                            value.filters,
                            context
                        )
                    }
                    viewModel.updateFilterIfNeed(year, type, context)
                    viewModel.pagination.loadFirstPage(false, true)

                    // Loading is cleared only after the filter update and the first-page request
                    // have both been started.
                    this.value = this.value.copy(loading = false, selectedCompetition = value.competition)
                }

                is GetCompetitionFromDeepLinkUseCase.Result.Error -> {
                    // On error, earlier data stays in place, and only the loading flag and message
                    // change.
                    this.value = this.value.copy(
                        loading = false,
                        error = viewModel.strings.get(LocalizedStringKey.LEADERBOARDS_ERROR)
                    )
                }
            }
        }
    }
}
