package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class SearchAthletesUseCase : UseCase() {
    private val gamesRepository by inject<GamesRepository>()

    /**
     * Unlike the other search results here, Error carries a message to show.
     */
    sealed class Result {
        object Loading : Result()

        data class Error(val message: String) : Result()

        // Elements are untyped, so consumers must cast each athlete themselves.
        data class Success(val athletes: List<*>) : Result()
    }
}
