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
 * - [index] 1-based position of the workout, sorted
 * - [params]
 *   - the optional [Map] key `division` selects the programming division
 */
internal class GetCompetitionWorkoutUseCase :
    UseCase<GetCompetitionWorkoutUseCase.Param, GetCompetitionWorkoutUseCase.Result>() {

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
         * @property [index] Int
         * @property [params] Map
         */
        data class ByCompetitionTypeAndYear(
            val competitionType: String,
            val competitionYear: Int,
            val index: Int,
            val params: Map<Any, Any>?
        ) : Param()
    }

    suspend fun byCompetitionTypeAndYear(
        params: Param.ByCompetitionTypeAndYear
    ): Result {
        // Competitions are listed only under the "workouts" category, and the caller's map is
        // forwarded unchanged as query parameters.
        val result: GetWorkoutCompetitionsUseCase.Result =
            getWorkoutCompetitionsUseCase.invoke(
                GetWorkoutCompetitionsUseCase.Param.ForCompetitionType(
                    competitionType = params.competitionType,
                    competitionYear = params.competitionYear,
                    queryParameters = params.params,
                    category = "workouts"
                )
            )

        return when (result) {
            is GetWorkoutCompetitionsUseCase.Result.Success -> {
                consumeCompetition(
                    index = params.index,
                    competition = result.selected,
                    params = params.params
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
        params: Map<Any, Any>?
    ): Result {
        // A missing map, a missing key or a null value gives a null division. A non-String value
        // makes this cast throw.
        val division = params?.get("division") as String?
        when (
            val workouts = gamesRepository.getCompetitionWorkouts(
                competition = competition,
                programmingDivision = division,
                testEnvironment = false
            )
        ) {
            is Either.Left -> {
                // Either.Left carries the fetched workouts here, so Left is the success branch.
                // The index is 1-based, so a count of 3 accepts 1..3. An index of 0 or below
                // passes this check but fails the lookup below.
                return if (workouts.value.count() >= index) {
                    // index is 1-based
                    val workout = workouts.value.sortedBy { it.name }[index - 1]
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
