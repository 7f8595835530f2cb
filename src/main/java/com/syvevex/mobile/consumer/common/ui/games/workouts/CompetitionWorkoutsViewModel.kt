package com.syvevex.mobile.consumer.common.ui.games.workouts

import com.syvevex.mobile.consumer.common.domain.GetWorkoutCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutsForCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.PrefillWorkoutsFiltersUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.tables.Competition

import io.ktor.http.toCommonStateFlow

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.component.inject

class CompetitionWorkoutsViewModel : CommonViewStateViewModel<CompetitionWorkoutsViewModel.ViewState>(
    CompetitionWorkoutsViewModel.ViewState(),
) {

    private val strings: LocalizedString by inject()
    private val getWorkoutsForCompetitionUseCase: GetWorkoutsForCompetitionUseCase by inject()
    private val getWorkoutCompetitionsUseCase: GetWorkoutCompetitionsUseCase by inject()
    private val prefillWorkoutsFiltersUseCase: PrefillWorkoutsFiltersUseCase by inject()

    var source: WorkoutsSource? = null

    private var loadWorkoutsJob: Job? = null

    private val _interactiveState = MutableStateFlow(InteractiveState(emptyMap()))
    val interactiveState = _interactiveState.toCommonStateFlow()

    private val context = "workouts"

    fun initialize() {
        val context = this.context
        // With no source set, the selected competition for this context is loaded.
        val source = source ?: WorkoutsSource.Default
        val initialParam = when (source) {
            WorkoutsSource.Default -> GetWorkoutCompetitionsUseCase.Param.Selected(context = context)

            is WorkoutsSource.DeepLink.ForCompetitionType -> GetWorkoutCompetitionsUseCase.Param.ForCompetitionType(
                type = source.type,
                year = source.year,
                params = source.params,
                context = context
            )
        }
        // The division comes only from the deep link's "division" param. A non-string value there
        // would fail the cast.
        val initialDivision = when (source) {
            WorkoutsSource.Default -> null
            is WorkoutsSource.DeepLink.ForCompetitionType -> source.params["division"] as String?
        }
        loadWorkouts(initialParam, initialDivision)
        // A deep link is consumed once, so a later call without a new source falls back to the
        // selected competition.
        this.source = null
    }

    fun loadWorkouts(param: GetWorkoutCompetitionsUseCase.Param, division: String?) {
        // The full loading state (and cleared error) appears only when nothing is on screen yet; a
        // reload keeps the current list visible.
        if (viewState.origin.value.workouts.isEmpty()) {
            _viewState.value = _viewState.value.copy(error = null, loading = true)
        }

        // Only the latest request may write state; a stale collection finishing late would
        // otherwise overwrite newer results.
        loadWorkoutsJob?.cancel()
        loadWorkoutsJob = launch(dispatchers.default) {
            getWorkoutsForCompetitionUseCase(param, division).collect { res ->
                when (res) {
                    is DataResult.Data -> {
                        val (filters, selection) = res.data

                        val workouts = selection.workouts

                        val errorMessage: String?
                        val comingSoonOrExternalLink: Boolean
                        val comingSoonText: String?
                        val externalWorkoutLinkUrl: String?

                        val showComingSoonText = when {
                            // No workouts always counts as coming soon, whatever the score type,
                            // since there is nothing to list.
                            workouts.isEmpty() -> true
                            // Map leaderboard will have no workouts but can be provided with a filter
                            selection.scoreType != PublicScoreType.POINTS -> false
                            else -> selection.scoreBySingleWorkout == AppConstants.NOT_SPECIFIED_COMPETITION_SCORE
                        }

                        // Check if there's an external link
                        val externalWorkoutDefinitionLinks =
                            workouts.mapNotNull { it.competitionWorkoutDefinition?.externalWorkoutDefinitionLink }

                        // If there's a unique external link we assume that's the one
                        if (selection.publicationTrainHeroStatus == PublicationTrainHeroStatus.DRAFT ||
                            selection.publicationTrainHeroStatus == PublicationTrainHeroStatus.UNPUBLISHED) {

                            // Draft and unpublished states win over every other case, even when
                            // workouts or an external link exist.
                            externalWorkoutLinkUrl = null
                            errorMessage = strings.get(StringKey.error_competition_draft)
                            comingSoonOrExternalLink = true
                            comingSoonText = null
                        } else if (showComingSoonText && externalWorkoutDefinitionLinks.distinct().size == 1) {
                            // Safe to take first because the distinct count of exactly one proves
                            // the list is non-empty.
                            externalWorkoutLinkUrl = externalWorkoutDefinitionLinks.first()
                            errorMessage = strings.get(StringKey.label_external_workout_link)
                            comingSoonOrExternalLink = true
                            comingSoonText = null
                        } else if (showComingSoonText) {
                            externalWorkoutLinkUrl = null
                            errorMessage = strings.get(StringKey.competition_generic_empty_results_label)
                            comingSoonOrExternalLink = false
                            comingSoonText = strings.get(StringKey.app_coming_soon)
                        } else {
                            externalWorkoutLinkUrl = null
                            errorMessage = null
                            comingSoonOrExternalLink = false
                            comingSoonText = null
                        }

                        _viewState.value = _viewState.value.copy(
                            competition = selection,
                            workouts = workouts,
                            externalWorkoutLinkUrl = externalWorkoutLinkUrl,
                            loading = false,
                            error = errorMessage,
                            comingSoonText = comingSoonText ?: "",
                            comingSoonOrExternalLink = comingSoonOrExternalLink,
                            showFiltersButton = filters.isNotEmpty(),
                            isVirtualCompetition = selection.isVirtualCompetition(),
                        )
                    }

                    is DataResult.Loading -> _viewState.value = _viewState.value.copy(loading = true)
                    is DataResult.Error -> {
                        // An error resets the coming-soon and virtual flags but keeps the previous
                        // competition and workouts.
                        _viewState.value = _viewState.value.copy(
                            error = strings.getOrError(StringKey.error_competition, res.error),
                            loading = false,
                            isVirtualCompetition = false,
                            comingSoonText = "",
                            comingSoonOrExternalLink = false
                        )
                    }
                }
            }
        }
    }

    /**
     * The comingSoon flag is never set in the shown code; comingSoonOrExternalLink is the flag
     * that gets updated.
     */
    data class ViewState(
        val competition: Competition? = null,
        val workouts: List<CompetitionWorkout> = emptyList(),
        val externalWorkoutLinkUrl: String? = null,
        val error: String? = null,
        val loading: Boolean = false,
        val comingSoon: Boolean = false,
        val comingSoonOrExternalLink: Boolean = false,
        val comingSoonText: String = "",
        val showFiltersButton: Boolean = false,
        val isVirtualCompetition: Boolean = false
    )

    /**
     * Maps each workout to its selected index; it starts empty and is not changed in the shown
     * code.
     */
    data class InteractiveState(
        val compWorkoutSelectedIndex: Map<CompetitionWorkout, Int>,
    )
}
