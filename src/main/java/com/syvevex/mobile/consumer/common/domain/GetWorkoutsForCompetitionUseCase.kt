/*
 * Loads a competition's workouts, sorted by start date, plus an external workout-descriptions link
 * that is filled in only when the workout list is empty. The competition's controls are fetched
 * first; if that fails, the error is recorded and the controls are treated as absent, so the
 * workout request still runs. The workouts come from the games repository: an Either.Left holds
 * the list and becomes Success, and an Either.Right becomes Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class GetWorkoutsForCompetitionUseCase : UseCase() {
    private val gamesRepository by inject<GamesRepository>()
    private val getCompetitionControlsUseCase by inject<GetCompetitionControlsUseCase>()

    suspend operator fun invoke(
        competition: Competition,
        athleteId: String?,
        teamOnly: Boolean,
    ): Result {
        // A controls failure only removes the external link and never ends the call; a missing
        // config or link inside successful controls also leaves the link null.
        val competitionControls =
            when (val response =
                getCompetitionControlsUseCase(
                    GetCompetitionControlsUseCase.Param.Workouts(competition)
                )) {
                is GetCompetitionControlsUseCase.Result.Success -> {
                    response.compControls
                }
                is GetCompetitionControlsUseCase.Result.Error -> {
                    recordError(
                        Exception(
                            "GetCompetitionWorkoutsFlowUseCase : default division load failure"
                        ),
                        "GetCompetitionWorkoutsFlowUseCase" +
                            " issue loading default division " +
                            "${competition.type} ${competition.year}"
                    )
                    null
                }
            }
        // In this repository call, Left is the success branch and Right is the failure branch, the
        // reverse of the usual Either convention.
        return when (val response = gamesRepository.getCompetitionWorkouts(competition, athleteId, teamOnly)) {
            is Either.Left -> {
                val workouts = response.value
                Result.Success(
                    workouts = workouts.sortedBy { it.start_date },
                    // The external link is only offered when no workouts are available
                    externalWorkoutSiteLink =
                        if (workouts.isEmpty() && competitionControls != null) {
                            competitionControls.config?.workoutDescriptionsExternalLink
                        } else {
                            null
                        }
                )
            }
            is Either.Right -> Result.Error
        }
    }

    sealed class Result {
        data class Success(
            val workouts: List<CompetitionWorkout>,
            val externalWorkoutSiteLink: String?
        ) : Result()

        /**
         * Error has no detail, so callers cannot tell why the repository failed.
         */
        object Error : Result()
    }
}
