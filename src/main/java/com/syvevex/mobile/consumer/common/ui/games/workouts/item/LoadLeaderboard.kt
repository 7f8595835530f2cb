/*
 * Builds the filters for a workout leaderboard, fetches its first page and writes the outcome into
 * the view model's state. Filters start from the workout defaults, take the division options
 * already chosen in view state, then the tier and, when the workout has an index, a sort entry.
 * They are converted for the API and combined with the stage landing data into controls, which
 * feed the metadata request and the success pills. View state is marked loading before the request
 * and updated once a success or error result arrives.
 */
package com.syvevex.mobile.consumer.common.ui.games.workouts.item

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.domain.FilterPillsUseCase
import com.syvevex.mobile.consumer.common.domain.FiltersSendingToApiUseCase
import com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.ParseControlsUseCase
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition

internal suspend fun CompetitionWorkoutItemViewModel.loadLeaderboard(
    selectedTier: CompetitionWorkoutControl.Item.Tier,
    workout: CompetitionWorkout,
    compControls: CompetitionControls,
    competition: Competition,
    selectedDivision: CompetitionWorkoutControl.Item.Division
) {
    // toMutableMap makes a new map, so the entries set below stay local to this call.
    val filters = getFiltersUseCase(FilterType.WORKOUTS, context).toMutableMap()
    // A division option overwrites any default filter stored under the same key.
    viewState.value.selectedDivisionOptions.forEach {
        filters[it.key] = it.value.toFilter()
    }

    val tier = GamesFilter(
        display = selectedTier.display,
        value = selectedTier.value,
    )
    // Set after the division options, so the tier replaces any earlier value under this key.
    filters["scaled"] = tier
    // The sort filter is added only when workout_index is non-null: an index of 2 gives value "2",
    // with an empty display when the label is null.
    workout.workout_index?.let {
        val key = "sort"
        val filter = GamesFilter(
            display = workout.label ?: "",
            value = it.toString(),
        )
        filters[key] = filter
    }
    // The LinkedHashMap copy keeps insertion order and is taken before "competition" and "year"
    // are added, so those two keys never reach the API filters.
    val apiFilters = filtersSendingToApiUseCase.invoke(FiltersSendingToApiUseCase.Param.WorkoutLeaderboard(compControls, LinkedHashMap(filters)))
    // Any stage result other than Success falls back to an empty stage list instead of stopping
    // the load.
    val stages= (getStageLandingUseCase() as? GetStageLandingUseCase.Result.Success)?.data ?: emptyList()
    // Only the first element of each control pair is kept; these controls serve both the metadata
    // call and the pills.
    val stagesControls =  parseControlsUseCase(ParseControlsUseCase.Param(compControls, FilterType.LEADERBOARD,apiFilters,"workout",stages)).controls.map { it.first }
    val leaderboardMetaData = getLeaderboardMetaDataUseCase(competition, ArrayList(stagesControls))
    // Loading is flagged only after the metadata is ready, and any earlier leaderboard error is
    // cleared.
    _viewState.value = _viewState.value.copy(
        leaderboardLoading = true,
        leaderboardError = null,
    )

    // The first page of the leaderboard, as a first load and not a refresh.
    com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase.Param.CompetitionLeaderboard(
        true,
        1,
        competition,
        compControls,
        apiFilters,
        false
    ).let { useCaseParam ->
        val leaderboard = getLeaderboardUseCase(useCaseParam)
        // Added after the request was built, so this key shows up in view state filters only.
        filters["competition"] = com.syvevex.mobile.consumer.common.data.models.GamesFilter(
            display = competition.name,
            value = competition.type,
        )

        filters["year"] = com.syvevex.mobile.consumer.common.data.models.GamesFilter(
            display = competition.year.toString(),
            value = competition.year.toString(),
        )
        // Any result other than FilterableSuccess or Error leaves leaderboardLoading true.
        when (leaderboard) {
            is GetLeaderboardUseCase.Result.FilterableSuccess -> {
                // Only the first five rows are kept, while pagination stays as returned.
                _viewState.value = _viewState.value.copy(
                    leaderboardLoading = false,
                    leaderboard = Leaderboard(
                        pagination = leaderboard.leaderboard.pagination,
                        rows = leaderboard.leaderboard.rows.take(5)
                    ),
                    competition = competition,
                    filters = filters,
                    lbMetaData = leaderboardMetaData,
                    leaderboardPills = FilterPillsUseCase(stagesControls, apiFilters),
                    lbSubtitle = (selectedDivision.display + " // " + selectedTier.display)
                        .uppercase(),
                    leaderboardError = null
                )
            }
            is GetLeaderboardUseCase.Result.Error -> {
                // The error title is not uppercased, unlike the success title, and leaderboardPills
                // keeps its old value.
                _viewState.value = _viewState.value.copy(
                    leaderboard = null,
                    leaderboardLoading = false,
                    leaderboardError = strings.get(LocalizedStringKey.ERROR),
                    competition = competition,
                    filters = filters,
                    lbMetaData = leaderboardMetaData,
                    lbSubtitle = selectedDivision.display + " // " + selectedTier.display
                )
            }
            else -> Unit
        }
    }
}
