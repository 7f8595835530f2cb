package com.syvevex.mobile.consumer.common.ui.games.workouts.item

import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionWorkoutUseCase.Param.ByCompetitionTypeAndYear
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * Loads one workout of a competition picked by type and year, then hands it to loadWorkout with
 * the division. On an error result only error is set; other view state stays as it was.
 */
internal suspend fun CompetitionWorkoutItemViewModel.loadCompetitionWorkout(
    competitionType: String,
    competitionYear: Int?,
    workoutIndex: Int,
    routeParams: Map<String,String>,
    workoutDivision: String?
) {
    val param = ByCompetitionTypeAndYear(
        competitionType = competitionType,
        competitionYear = competitionYear,
        workoutIndex = workoutIndex,
        routeParams = routeParams
    )
    when (val result = getCompetitionWorkoutUseCase.byCompetitionTypeAndYear(param)) {
        is GetCompetitionWorkoutUseCase.Result.Success -> {
            loadWorkout(result.workout, workoutDivision)
        }
        is GetCompetitionWorkoutUseCase.Result.Error -> {
            // Copies the current state so fields set by earlier loads survive the error.
            _viewState.value = _viewState.value.copy(error = strings.get(LocalizedStringKey.ERROR))
        }
    }
}
