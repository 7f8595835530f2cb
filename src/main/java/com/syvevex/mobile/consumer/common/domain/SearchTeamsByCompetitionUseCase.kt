/*
 * Searches teams within one competition by term. It emits Loading and then either Success with the
 * API's list or a bare Error, and each collector triggers its own request.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepositoryImpl
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

class SearchTeamsByCompetitionUseCase : UseCase() {
    private val gamesRepository by inject<GamesRepository>()

    /**
     * A collector sees these cases in order: Loading first, then Success or Error.
     */
    sealed class Result {
        object Loading : Result()

        object Error : Result()

        data class Success(val data: List<Any>) : Result()
    }

    /**
     * Emits Loading, then the teams of the competition matching the term, or Error.
     */
    operator fun invoke(term: String, competition: Competition): Flow<Result> = flow {
        emit(Result.Loading)
        // The term and competition go to the API unchanged, and any failure value in Right is
        // ignored.
        when (val response = (gamesRepository as GamesRepositoryImpl).gamesApi.searchTeams(term, competition)) {
            is Either.Left -> emit(Result.Success(response.value))
            is Either.Right -> emit(Result.Error)
        }
    }
}
