/*
 * Wraps the games repository's recent-competitions call in a two-case result, so callers branch on
 * Success or Error rather than on Either.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

/**
 * Competitions from last year on, from the repository's cache unless a reload is forced.
 */
class GetRecentCompetitionsUseCase : UseCase() {
    private val gamesRepository: GamesRepository by inject()

    /**
     * Either carries the value on Left and the failure on Right. The failure is dropped, so
     * callers learn only that loading failed, not why.
     */
    suspend operator fun invoke(forceReload: Boolean = false): Result =
        when (val result = gamesRepository.getRecentCompetitions(forceReload)) {
            is Either.Left -> Result.Success(competitions = result.value)
            is Either.Right -> Result.Error
        }

    sealed class Result {
        data class Success(val competitions: List<Competition>) : Result()
        object Error : Result()
    }
}
