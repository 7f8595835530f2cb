/*
 * Searches affiliates by term as a cold flow. Each collection makes one API call, emitting Loading
 * first and then one Success or Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

class SearchAffiliatesUseCase : UseCase() {
    private val gamesRepository by inject<GamesRepository>()

    sealed class Result {
        object Loading : Result()

        object Error : Result()

        data class Success(val data: List<Any>) : Result()
    }

    /**
     * Emits Loading, then the affiliates matching the term, or Error.
     */
    operator fun invoke(term: String): Flow<Result> = flow {
        // Loading is emitted before the call so a collector can show progress while the request
        // suspends.
        emit(Result.Loading)
        // Left holds the matching list and becomes Success; any Right becomes the data-less Error.
        when (val response = (gamesRepository as GamesRepositoryImpl).gamesApi.searchForAffiliate(term)) {
            is Either.Left -> emit(Result.Success(response.value))
            is Either.Right -> emit(Result.Error)
        }
    }
}
