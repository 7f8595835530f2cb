package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel

/**
 * Builds a stage initializer that opens the leaderboard tab and loads its first page with the
 * given year and filters.
 */
class RouterManagerLeaderboardInitializer(
    private val competitionType: String,
    private val year: Int,
    private val filters: Map<String, String>,
) : (StageViewModel) -> Unit {

    override fun invoke(stageViewModel: StageViewModel) {
        // The tab switch and page load run in the callback, only after the stage for this
        // competition type is available.
        stageViewModel.initializeForCompetitionType(competitionType) { stage ->
            stageViewModel.setActiveTab(CompetitionsTab.LEADERBOARD)
            // loadFirstPage cancels any page load still running, so an older request cannot
            // finish after this one and overwrite its results.
            stageViewModel._leaderboardViewModel.loadFirstPage(
                year,
                stage.context,
                competitionType,
                filters,
            )
        }
    }
}
