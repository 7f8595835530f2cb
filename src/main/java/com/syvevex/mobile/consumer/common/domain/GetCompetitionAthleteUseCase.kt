package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

/**
 * Turns the repository's Either into a Result so callers branch on Success or Error without
 * knowing the Either convention used for athlete lookups.
 */
class GetCompetitionAthleteUseCase : UseCase() {
    sealed class Result {
        data class Success(val athlete: CompetitionAthlete) : Result()
        data class Error(val message: String) : Result()

        /**
         * The athlete of a Success; null for an Error.
         */
        val data: CompetitionAthlete?
            get() = (this as? Success)?.athlete
    }

    /**
     * Resolved lazily through Koin on first access, so a GamesRepository binding must exist before
     * invoke runs.
     */
    private val gamesRepository by inject<GamesRepository>()
    private val getUserIdUseCase by inject<GetUserIdUseCase>()

    /**
     * Emits the signed-in user's athlete once, or an Error when no user is signed in.
     */
    fun get(): Flow<Result> = flow {
        emit(getUserIdUseCase()?.let { invoke(it) } ?: Result.Error(message = "No signed-in user"))
    }

    /**
     * Suspends for the repository call; an API error becomes Error carrying only its message.
     */
    suspend operator fun invoke(athleteId: String): Result {
        val response = gamesRepository.getCompetitionAthlete(athleteId)
        // Left holds the athlete, Right holds the API error
        return when (response) {
            is Either.Left -> Result.Success(athlete = response.value)
            is Either.Right -> Result.Error(message = response.value.message.orEmpty())
        }
    }
}
