/*
 * Fetches hashtag strings for a query from the injected games repository. Either.Left's list
 * becomes Success and Either.Right becomes Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class GetHashtagsUseCase : UseCase() {
    private val gamesRepository: GamesRepository by inject()

    sealed class Result {
        data class Success(val data: List<String>): Result()
        object Error: Result()
    }

    /**
     * The query goes to the repository unchanged, and an empty string is not checked here.
     */
    suspend operator fun invoke(query: String): Result {
        return when (val response = gamesRepository.getHashtags(query)) {
            is Either.Left -> Result.Success(response.value)
            is Either.Right -> Result.Error
        }
    }
}
