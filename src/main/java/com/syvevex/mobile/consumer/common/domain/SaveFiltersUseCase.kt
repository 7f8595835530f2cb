/*
 * Hands a filter map to GamesRepository for storage under its filter type and context string;
 * PrefillWorkoutsFiltersUseCase calls it after building workouts filters.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

/**
 * Called through its own three-argument invoke.
 */
class SaveFiltersUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    /**
     * Not a suspend function, so it can be called outside a coroutine.
     */
    operator fun invoke(type: FilterType, filters: Map<String, GamesFilter>, context: String) {
        gamesRepository.saveFilters(type, filters, context)
    }
}
