package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class SearchAffiliatesUseCase : UseCase() {
    private val gamesRepository by inject<GamesRepository>()

    /**
     * Loading lets callers show progress before a Success or Error arrives.
     */
    sealed class Result {
        object Loading : Result()

        object Error : Result()

        // Elements are untyped, so consumers must cast each result themselves.
        data class Success(val results: List<*>) : Result()
    }
}
