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
    // Starts from the workout filters, then overlays the user's chosen division options so they
    // win over any default with the same key.
    val filters = getFiltersUseCase(FilterType.WORKOUTS, context).toMutableMap()
    viewState.value.selectedDivisionOptions.forEach {
        filters[it.key] = it.value.toFilter()
    }

    val tier = GamesFilter(
        copies = null,
        display = selectedTier.display,
        value = selectedTier.value,
        title = null
    )
    // The tier is sent under the "scaled" key, replacing any value the loop above put there.
    filters["scaled"] = tier
    // A "sort" filter is added only when the workout has an index; a missing label gives an empty
    // display string.
    workout.workout_index?.let {
        val key = "sort"
        val filter = GamesFilter(
            copies = null,
            display = workout.label ?: "",
            value = it.toString(),
            title = null
        )
        filters[key] = filter
    }
    val apiFilters = filtersSendingToApiUseCase(FiltersSendingToApiUseCase.Param.WorkoutLeaderboard(compControls, filters))
    // Any result other than Success, including an error, falls back to no stages, so controls are
    // still parsed.
    val stages= (getStageLandingUseCase() as? GetStageLandingUseCase.Result.Success)?.data ?: emptyList()
    val stagesControls =  parseControlsUseCase(ParseControlsUseCase.Param(compControls, FilterType.LEADERBOARD,apiFilters,"workout",stages)).controls.map { it.first }
    val leaderboardMetaData = getLeaderboardMetaDataUseCase(competition, stagesControls)
    // Sets the loading flag and clears any earlier leaderboard error before the request; both
    // outcomes below clear the flag again.
    _viewState.value = _viewState.value.copy(
        isLoadingLeaderboard = true,
        leaderboardErrorMessage = null,
    )

    com.syvevex.mobile.consumer.common.domain.GetLeaderboardUseCase.Param.CompetitionLeaderboard(
        rxWorker = true,
        page = 1,
        competition = competition,
        controls = compControls,
        filters = apiFilters,
        withDivisionLabels = false
    ).let { useCaseParam ->
        val leaderboard = getLeaderboardUseCase(useCaseParam)
        // These keys are added after apiFilters were built and the request was sent, so they go
        // only into the stored filter map and never to the API.
        filters["competition"] = com.syvevex.mobile.consumer.common.data.models.GamesFilter(
            copies = null,
            display = competition.name,
            value = competition.type,
            title = null
        )

        filters["year"] = com.syvevex.mobile.consumer.common.data.models.GamesFilter(
            copies = null,
            display = competition.year.toString(),
            value = competition.year.toString(),
            title = null
        )
        // Any result other than FilterableSuccess or Error leaves isLoadingLeaderboard true.
        when (leaderboard) {
            is GetLeaderboardUseCase.Result.FilterableSuccess -> {
                // Only the first five rows are kept, while pagination still describes the full
                // leaderboard. For example, 20 rows returned gives 5 shown.
                _viewState.value = _viewState.value.copy(
                    isLoadingLeaderboard = false,
                    leaderboard = Leaderboard(
                        pagination = leaderboard.leaderboard.pagination,
                        rows = leaderboard.leaderboard.rows.take(5)
                    ),
                    competition = competition,
                    selectedLeaderboardDivisionOptions = filters,
                    leaderboardFormats = leaderboardMetaData,
                    filterPills = FilterPillsUseCase(stagesControls, apiFilters),
                    leaderboardTitle = (selectedDivision.display + " // " + selectedTier.display)
                        .uppercase(),
                    leaderboardErrorMessage = null
                )
            }
            is GetLeaderboardUseCase.Result.Error -> {
                // The error title is not uppercased, unlike the success title, and filterPills
                // keeps its old value.
                _viewState.value = _viewState.value.copy(
                    leaderboard = null,
                    isLoadingLeaderboard = false,
                    leaderboardErrorMessage = strings.get(LocalizedStringKey.ERROR),
                    competition = competition,
                    selectedLeaderboardDivisionOptions = filters,
                    leaderboardFormats = leaderboardMetaData,
                    leaderboardTitle = selectedDivision.display + " // " + selectedTier.display
                )
            }
            else -> Unit
        }
    }
}
