/*
 * Builds the "my stage" sections for a user in a competition: at most one ranking section followed
 * by the scores sections derived from the injected scores use case. Both parts are computed
 * concurrently inside one coroutine scope and joined with ranking first. Section view models
 * already in currentSections are reused, by type for ranking and by competition id for scores, so
 * their state carries over. A section is dropped when its load call returns false. Without a user
 * or a current competition the result is an empty list.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.MyStageSectionViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.RankingSectionViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage.ScoresSectionViewModel
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import org.koin.core.component.inject

class GetMyStageSectionContentUseCase : UseCase() {

    private val getScoresUseCase by inject<GetScoresUseCase>()

    suspend operator fun invoke(
        userId: String?,
        competition: Competition?,
        competitions: ArrayList<Competition>,
        currentSections: List<MyStageSectionViewModel>,
        forced: Boolean
    ): Result {
        // Without a signed-in user there is no ranking and no score to show.
        userId ?: return Result.Success(emptyList())
        // coroutineScope makes both async jobs children of this call, so a failure in one cancels
        // the other and the exception propagates out of invoke.
        return coroutineScope {
            val rankAsync = async {
                getRankingSectionViewModel(
                    userId,
                    competition,
                    currentSections, forced
                )
            }
            val scoresAsync = async {
                getScoresSectionViewModels(
                    userId,
                    competition,
                    competitions,
                    currentSections, forced
                )
            }
            // listOfNotNull drops a null ranking; with a ranking and two scores sections the list
            // has three entries, ranking first, otherwise just the two scores sections.
            Result.Success(
                listOfNotNull<MyStageSectionViewModel>(rankAsync.await()).plus(scoresAsync.await())
            )
        }
    }

    private suspend fun getRankingSectionViewModel(
        athleteTid: String,
        currentCompetition: Competition?,
        sectionsState: List<MyStageSectionViewModel>,
        forced: Boolean
    ): RankingSectionViewModel? {
        currentCompetition ?: return null
        // Only the first ranking section in the current state is reused; otherwise a fresh one is
        // created for athleteTid.
        val rankingSectionViewModel = sectionsState.filterIsInstance<RankingSectionViewModel>().firstOrNull()
            ?: RankingSectionViewModel(athleteTid)

        // The boolean from loadContent decides whether the section is kept; false removes ranking
        // from the output.
        return if (rankingSectionViewModel.loadContent(currentCompetition, forced)) {
            rankingSectionViewModel
        } else {
            null
        }
    }

    private suspend fun getScoresSectionViewModels(
        athleteTid: String,
        currentCompetition: Competition?,
        competitions: ArrayList<Competition>,
        sectionsState: List<MyStageSectionViewModel>,
        forced: Boolean
    ): List<ScoresSectionViewModel> {
        currentCompetition ?: return emptyList()
        // Each scores result maps to at most one view model, results keep the use case's order,
        // and those whose loadData returns false are dropped.
        return getScoresUseCase(athleteTid, forced, currentCompetition, competitions).let { result ->
            result.mapNotNull { scoresResult ->
                val scoresCompetitionId = scoresResult.competition.id

                // Matching on competition id lets a previously shown scores section be reloaded in
                // place instead of rebuilt.
                val scoresViewModel = sectionsState
                    .filterIsInstance<ScoresSectionViewModel>()
                    .firstOrNull {
                        it.competition.id == scoresCompetitionId
                    }
                    ?: ScoresSectionViewModel(
                        athleteTid,
                        // Prefer the current or a known competition over the one carried by the scores result
                        (if (currentCompetition.id == scoresCompetitionId) {
                            currentCompetition
                        } else {
                            // When the ids differ, the competitions list is searched; if nothing
                            // matches, the scores result's own competition is used.
                            competitions.firstOrNull { it.id == scoresCompetitionId }
                        }) ?: scoresResult.competition,
                        competitions
                    )

                if (scoresViewModel.loadData(forced, scoresResult)) {
                    scoresViewModel
                } else {
                    null
                }
            }
        }
    }

    /**
     * Success is the only subtype declared here.
     */
    sealed class Result {

        data class Success(val sections: List<MyStageSectionViewModel>) : Result()

    }

}
