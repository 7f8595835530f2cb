/*
 * Drives the workouts screen for one competition. initialize turns the optional source into a
 * competition request and an optional division, then loadWorkouts resolves the competition and
 * fetches its workouts on a background job. The result is folded into an immutable ViewState.
 * Pager positions live in a separate InteractiveState flow, so selecting a workout never rewrites
 * the loaded data. Set source before calling initialize. Only the latest load job is kept.
 */
package com.syvevex.mobile.consumer.common.ui.games.workouts

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.domain.GetWorkoutCompetitionsUseCase
import com.syvevex.mobile.consumer.common.domain.GetWorkoutsForCompetitionUseCase
import com.syvevex.mobile.consumer.common.domain.PrefillWorkoutsFiltersUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

import org.koin.core.component.inject

/**
 * The default ViewState starts with no competition, no workouts, no error and no spinner.
 */
class CompetitionWorkoutsViewModel : CommonViewStateViewModel<CompetitionWorkoutsViewModel.ViewState>(
    CompetitionWorkoutsViewModel.ViewState(),
) {

    private val strings: LocalizedString by inject()
    private val getWorkoutsForCompetitionUseCase: GetWorkoutsForCompetitionUseCase by inject()
    private val getWorkoutCompetitionsUseCase: GetWorkoutCompetitionsUseCase by inject()
    private val prefillWorkoutsFiltersUseCase: PrefillWorkoutsFiltersUseCase by inject()

    /**
     * Read once by initialize, where null means Default, and cleared right after, so a deep link
     * applies only to the next initialize.
     */
    var source: WorkoutsSource? = null

    /**
     * Holds only the most recent load, because loadWorkouts cancels it before launching another;
     * only this class can replace it.
     */
    var loadWorkoutsJob: Job? = null
        private set

    private val _interactiveState = MutableStateFlow(InteractiveState(emptyMap()))
    val interactiveState = _interactiveState.toCommonStateFlow()

    /**
     * Sent as the context of the competition request in both source cases.
     */
    val context = "workouts"

    fun initialize() {
        val context = this.context
        val source = source ?: WorkoutsSource.Default
        // For example, Default becomes Selected(context = "workouts"), while a deep link passes
        // its type, year and whole params map through unchanged.
        val initialParam = when (source) {
            WorkoutsSource.Default -> GetWorkoutCompetitionsUseCase.Param.Selected(context = context)

            is WorkoutsSource.DeepLink.ForCompetitionType -> GetWorkoutCompetitionsUseCase.Param.ForCompetitionType(
                type = source.type,
                year = source.year,
                params = source.params,
                context = context
            )
        }
        // The division comes only from the deep link's "division" param, so Default, or a link
        // without that key, loads with a null division.
        val initialDivision = when (source) {
            WorkoutsSource.Default -> null
            is WorkoutsSource.DeepLink.ForCompetitionType -> source.params["division"] as String?
        }
        loadWorkouts(initialParam, initialDivision)
        this.source = null
    }

    fun loadWorkouts(param: GetWorkoutCompetitionsUseCase.Param, division: String?) {
        // The spinner and error reset only when no workouts are shown yet; a reload over existing
        // workouts keeps them visible until the new result lands.
        if (viewState.value.workouts.isEmpty()) {
            _viewState.value = _viewState.value.copy(error = null, loading = true)
        }

        loadWorkoutsJob?.cancel()
        // Both use cases run on the default dispatcher, and state is written from there. A failure
        // to resolve the competition stops the job before any workouts are requested.
        loadWorkoutsJob = launch(dispatchers.default) {
            // The competition is resolved first; its workouts are then fetched for the division.
            val selection = when (val res = getWorkoutCompetitionsUseCase(param)) {
                is GetWorkoutCompetitionsUseCase.Result.Success -> res
                is GetWorkoutCompetitionsUseCase.Result.Error -> {
                    showError()
                    return@launch
                }
            }
            when (val res = getWorkoutsForCompetitionUseCase(selection.selected, division, false)) {
                is GetWorkoutsForCompetitionUseCase.Result.Success -> {
                    val workouts = res.workouts

                    val errorMessage: String?
                    val comingSoonOrExternalLink: Boolean
                    val comingSoonText: String?

                    // The use case offers the external link only when there are no workouts to
                    // list, so no workouts and a link means the workouts live elsewhere.
                    val externalWorkoutLinkUrl = res.externalWorkoutSiteLink
                    // An empty list with a link shows the external-link message and no coming-soon
                    // text. An empty list without a link shows the no-workouts message plus
                    // coming-soon text. A non-empty list clears the error.
                    if (workouts.isEmpty() && externalWorkoutLinkUrl != null) {
                        errorMessage = strings.get(LocalizedStringKey.WORKOUTS_EXTERNAL_LINK)
                        comingSoonOrExternalLink = true
                        comingSoonText = null
                    } else if (workouts.isEmpty()) {
                        // No workouts always counts as coming soon, since there is nothing to
                        // list.
                        errorMessage = strings.get(LocalizedStringKey.NO_WORKOUTS_AVAILABLE)
                        comingSoonOrExternalLink = true
                        comingSoonText = strings.get(LocalizedStringKey.WORKOUTS_COMING_SOON)
                    } else {
                        errorMessage = null
                        comingSoonOrExternalLink = false
                        comingSoonText = null
                    }

                    // The competition is recorded only on success, and a null comingSoonText is
                    // stored as "".
                    _viewState.value = _viewState.value.copy(
                        competition = selection.selected,
                        workouts = workouts,
                        externalWorkoutLinkUrl = externalWorkoutLinkUrl,
                        loading = false,
                        error = errorMessage,
                        comingSoonText = comingSoonText ?: "",
                        comingSoonOrExternalLink = comingSoonOrExternalLink,
                        showFiltersButton = selection.showFilter,
                    )
                }

                is GetWorkoutsForCompetitionUseCase.Result.Error -> showError()
            }
        }
    }

    private fun showError() {
        // Either failure lands here; the competition and workouts from an earlier success stay in
        // place.
        _viewState.value = _viewState.value.copy(
            error = strings.get(LocalizedStringKey.WORKOUTS_TECHNICAL_DIFFICULTIES),
            loading = false,
            isVirtualCompetition = false,
            comingSoonText = "",
            comingSoonOrExternalLink = false
        )
    }

    /**
     * Remembers which workout the pager shows for the current competition; an unchanged index
     * emits no new state.
     */
    fun onWorkoutSelected(index: Int) {
        // Until a load has succeeded there is no competition, so selections are ignored.
        val competition = _viewState.value.competition ?: return
        val selected = _interactiveState.value.compWorkoutSelectedIndex
        // A competition without an entry reads null, so any index is stored; for example, an empty
        // map and index 0 give {competition: 0}.
        if (selected[competition] != index) {
            // A new map is built instead of mutating the old one, so the StateFlow sees a value
            // unequal to the current one and emits it.
            _interactiveState.value = _interactiveState.value.copy(
                compWorkoutSelectedIndex = selected.toMutableMap().apply { put(competition, index) }
            )
        }
    }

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
     * Maps each competition to the index of the workout shown for it; it starts empty.
     */
    data class InteractiveState(
        val compWorkoutSelectedIndex: Map<Competition, Int>,
    )
}
