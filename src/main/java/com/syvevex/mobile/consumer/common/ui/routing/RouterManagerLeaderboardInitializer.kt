package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel

/**
 * Builds a stage initializer that opens the leaderboard tab and loads its first page with the
 * given filters.
 */
class RouterManagerLeaderboardInitializer(
    private val competitionType: String,
    private val filters: HashMap<String, Any?>,
    private val useStoreDispatch: Boolean,
) : (StageViewModel) -> Unit {

    override fun invoke(stageViewModel: StageViewModel) {
        // The tab switch and page load run in the callback, only after the stage for this
        // competition type is available.
        stageViewModel.initializeForCompetitionType(competitionType) { stage ->
            stageViewModel.setActiveTab(CompetitionsTab.LEADERBOARD)
            stageViewModel._leaderboardViewModel
                .apply {
                    tabContext = stage.context
                    // Cancels any page load still running so an older request cannot finish after
                    // this one and overwrite its results.
                    pageJob?.cancel()
                    pageJob =
                        if (useStoreDispatch) {
                            launch(dispatchers.default) {
                                storeDispatch(
                                    stage.context,
                                    filters,
                                )
                            }
                        } else {
                            launch(dispatchers.default) {
                                analyticsIdentify(
                                    stage.context,
                                    filters,
                                )
                            }
                        }
                }
        }
    }
}
