/*
 * Loads the sections of a competition stage for the current user and splits them into score
 * sections and a single ranking section for the screen. initialize records the stage, cancels any
 * earlier load, and runs loadContent on the default dispatcher. loadContent marks the state as
 * loading, looks up the user id, and either reuses the given sections or fetches them. It then
 * publishes those sections, plus one status case per score status type when any score section
 * exists. A missing user id ends the load with a localized error instead.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage.my_stage

import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.domain.GetMyStageSectionContentUseCase
import com.syvevex.mobile.consumer.common.domain.GetScoreStatusesUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlinx.coroutines.Job
import org.koin.core.component.inject

class MyStageViewModel : CommonViewStateViewModel<MyStageViewModel.ViewState>(ViewState()) {

    /**
     * Loading starts as true, so the screen shows a loading state before the first load has run.
     */
    data class ViewState(
        val loading: Boolean = true,
        val error: String? = null,
        val scoresSections: List<ScoresSectionViewModel> = listOf(),
        val rankingsSection: RankingSectionViewModel? = null,
        val statuses: List<GetScoreStatusesUseCase.ScoreStatusCase> = listOf(),
    )

    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val getMyStageSectionContentUseCase: GetMyStageSectionContentUseCase by inject()
    private val getScoreStatusesUseCase: GetScoreStatusesUseCase by inject()
    private val strings: LocalizedString by inject()

    var initializeJob: Job? = null
    var reloadJob: Job? = null
    var stageCache: Stage? = null

    /**
     * Shows the sections of a stage; sections already fetched for it are shown as they are.
     */
    fun initialize(stage: Stage, sections: List<MyStageSectionViewModel>?) {
        // This is set before the job starts, so it holds the latest stage even if that load is
        // later cancelled.
        stageCache = stage
        // A newer call cancels the older one so a slow earlier load cannot overwrite newer state.
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            loadContent(stage, sections, forceRefresh = false)
        }
    }

    suspend fun loadContent(
        stage: Stage,
        sections: List<MyStageSectionViewModel>?,
        forceRefresh: Boolean,
    ) {
        // The earlier error is cleared here so that a past failure is not shown while the new load
        // runs.
        updateViewState { prev -> prev.copy(loading = true, error = null) }

        // The fetch below needs this id, so a null id stops the load before any sections are
        // requested.
        val userId = getUserIdUseCase()

        if (userId == null) {
            updateViewState { prev ->
                prev.copy(
                    loading = false,
                    error = strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT)
                )
            }
            return
        }

        val currentCompetition = stage.competition
        // Reuse the given sections; otherwise fetch them for this stage
        val allSections = sections ?: when (
            val result = getMyStageSectionContentUseCase(
                competition = currentCompetition,
                userId = userId,
                competitions = stage.childCompetitions,
                // The sections on screen are handed over so their view models are reused
                currentSections = listOfNotNull<MyStageSectionViewModel>(_viewState.value.rankingsSection) + _viewState.value.scoresSections,
                forced = forceRefresh,
            )
        ) {
            is GetMyStageSectionContentUseCase.Result.Success -> result.sections
        }

        val scoresSections = allSections.filterIsInstance<ScoresSectionViewModel>()
        // Only the first ranking section is kept; any further ones are dropped.
        val rankingsSection = allSections.filterIsInstance<RankingSectionViewModel>().firstOrNull()

        val statuses = mutableListOf<GetScoreStatusesUseCase.ScoreStatusCase>()
        // A stage whose sections are all rankings gets an empty statuses list.
        if (scoresSections.isNotEmpty()) {
            // This adds one status case per type, in the enum's declaration order.
            Score.Status.Type.entries.forEach { statusType ->
                statuses.add(getScoreStatusesUseCase.getScoreStatusCase(statusType))
            }
        }

        // All three lists are replaced together, so a stage without a ranking section sets
        // rankingsSection back to null.
        updateViewState { prev ->
            prev.copy(
                loading = false,
                error = null,
                scoresSections = scoresSections,
                rankingsSection = rankingsSection,
                statuses = statuses
            )
        }
    }
}
