/*
 * Searches athletes across competitions by term, emitting Loading and then one outcome per
 * collection. Unlike the other search use cases here, its Error keeps the failure's message.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

class SearchAthletesUseCase : UseCase() {
    private val gamesRepository by inject<GamesRepository>()

    sealed class Result {
        object Loading : Result()

        // Error is a data class so each failure can carry its own text, which is empty when the
        // failure has no message.
        data class Error(val message: String) : Result()

        // The list's element type is unknown, so callers must check each card's type before using
        // it.
        data class Success(val cards: List<*>) : Result()
    }

    /**
     * Emits Loading, then the athletes matching the term across competitions, or Error with the
     * failure's message.
     */
    operator fun invoke(term: String): Flow<Result> = flow {
        emit(Result.Loading)
        // orEmpty turns a null message into an empty string, so Error.message is never null.
        when (val response = (gamesRepository as GamesRepositoryImpl).gamesApi.searchAthletes(term)) {
            is Either.Left -> emit(Result.Success(response.value))
            is Either.Right -> emit(Result.Error(response.value.message.orEmpty()))
        }
    }
}
