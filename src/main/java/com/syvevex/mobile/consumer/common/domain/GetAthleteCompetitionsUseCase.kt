/*
 * Fetches all of an athlete's competitions and maps the repository's Either into a sealed Result:
 * a Left becomes Success carrying the competitions and a Right becomes the single Error object, so
 * callers can branch with an exhaustive when.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository

import org.koin.core.component.inject

class GetAthleteCompetitionsUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    suspend operator fun invoke(clientId: String): Result {
        return when (val response = gamesRepository.getAthleteCompetitions(clientId)) {
            is Either.Left -> {
                Result.Success(response.value)
            }
            is Either.Right -> {
                // The Right value is dropped, so callers learn only that the call failed, not why.
                Result.Error
            }
        }
    }

    sealed class Result {
        data class Success(val competitions: AthleteCompetitions) : Result()
        object Error : Result()
    }
}
