package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

/**
 * Turns the repository's Either into a Result so callers branch on Success or Error without
 * knowing the Either convention used for athlete lookups.
 */
class GetCompetitionAthleteUseCase : UseCase() {
    sealed class Result {
        data class Success(val athlete: CompetitionAthlete) : Result()
        data class Error(val message: String) : Result()
    }

    /**
     * Resolved lazily through Koin on first access, so a GamesRepository binding must exist before
     * invoke runs.
     */
    private val gamesRepository by inject<GamesRepository>()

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
