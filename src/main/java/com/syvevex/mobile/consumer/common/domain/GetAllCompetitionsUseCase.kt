/*
 * Fetches all competitions from the games repository and turns its Either into a Success or Error
 * result, treating Left as the data and Right as the failure.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class GetAllCompetitionsUseCase : UseCase() {
    private val gamesRepository: GamesRepository by inject()
    private val clearPublicCachedDataUseCase: ClearPublicCachedDataUseCase by inject()

    sealed class Result {
        data class Success(val competitions: List<Competition>) : Result()
        data class Error(val message: String) : Result()
    }

    suspend operator fun invoke(): Result {
        val result = gamesRepository.getAllCompetitions()
        return when (result) {
            is Either.Left -> Result.Success(result.value)
            is Either.Right -> {
                // Publicly cached data is cleared before the error is returned, and a null message
                // becomes an empty string.
                clearPublicCachedDataUseCase()
                Result.Error(result.value.message.orEmpty())
            }
        }
    }
}
