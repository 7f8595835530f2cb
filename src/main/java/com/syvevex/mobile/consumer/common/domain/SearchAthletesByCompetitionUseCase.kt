package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class SearchAthletesByCompetitionUseCase : UseCase() {
    private val gamesRepository by inject<GamesRepository>()

    /**
     * Loading marks a search in progress. Error carries no detail.
     */
    sealed class Result {
        object Loading : Result()

        object Error : Result()

        // Elements are untyped, so consumers must cast each athlete themselves.
        data class Success(val athletes: List<*>) : Result()
    }
}
