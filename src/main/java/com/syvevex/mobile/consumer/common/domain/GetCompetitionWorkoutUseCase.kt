package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

/**
 * Use-case responsible for getting a specific competition workout.
 *
 * To get a specific workout, pass:
 * - [competitionType] String
 * - [competitionYear] Int
 * - [workoutIndex] 1-based position of the workout, sorted
 * - [routeParams]
 *   - the optional [Map] key `division` selects the programming division
 */
internal class GetCompetitionWorkoutUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()
    private val getWorkoutCompetitionsUseCase: GetWorkoutCompetitionsUseCase by inject()

    sealed class Result {
        object Error : Result()
        data class Success(val workout: CompetitionWorkout) : Result()
    }

    /**
     * Parameters for use-case inputs.
     */
    sealed class Param {
        /**
         * @property [competitionType] String to fetch
         * @property [competitionYear] Int to fetch
         * @property [workoutIndex] Int
         * @property [routeParams] Map
         */
        data class ByCompetitionTypeAndYear(
            val competitionType: String,
            val competitionYear: Int?,
            val workoutIndex: Int,
            val routeParams: Map<String, String>?
        ) : Param()
    }

    suspend fun byCompetitionTypeAndYear(
        params: Param.ByCompetitionTypeAndYear
    ): Result {
        // Competitions are looked up in the "workouts" context, and the caller's map is forwarded
        // unchanged as the link's params.
        val result: GetWorkoutCompetitionsUseCase.Result =
            getWorkoutCompetitionsUseCase.invoke(
                GetWorkoutCompetitionsUseCase.Param.ForCompetitionType(
                    type = params.competitionType,
                    year = params.competitionYear,
                    params = params.routeParams,
                    context = "workouts"
                )
            )

        return when (result) {
            is GetWorkoutCompetitionsUseCase.Result.Success -> {
                consumeCompetition(
                    index = params.workoutIndex,
                    competition = result.selected,
                    params = params.routeParams
                )
            }
            is GetWorkoutCompetitionsUseCase.Result.Error -> {
                // Lookup failure short-circuits, so the workouts request is never made.
                Result.Error
            }
        }
    }

    @Suppress("MagicNumber")
    private suspend fun consumeCompetition(
        index: Int,
        competition: Competition,
        params: Map<String, String>?
    ): Result {
        // A missing map or a missing key gives a null division.
        val division = params?.get("division")
        when (
            val workouts = gamesRepository.getCompetitionWorkouts(competition, division, false)
        ) {
            is Either.Left -> {
                // Either.Left carries the fetched workouts here, so Left is the success branch.
                // The index is 1-based, so a count of 3 accepts 1..3. An index of 0 or below
                // passes this check but fails the lookup below.
                return if (workouts.value.count() >= index) {
                    // index is 1-based
                    val workout = workouts.value.sortedBy { it.internal_name }[index - 1]
                    Result.Success(workout = workout)
                } else {
                    Result.Error
                }
            }
            is Either.Right -> {
                // Any repository failure becomes a plain Error with no detail, the same as an
                // index that is out of range.
                return Result.Error
            }
        }
    }
}
