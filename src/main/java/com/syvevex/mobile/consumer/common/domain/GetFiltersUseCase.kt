/*
 * Returns the stored games filters for a filter type and context, reading them through the
 * injected games repository.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class GetFiltersUseCase : UseCase() {

    /**
     * Koin resolves this lazily on first use.
     */
    private val gamesRepository by inject<GamesRepository>()

    /**
     * Delegates directly to the repository.
     */
    operator fun invoke(type: FilterType, context: String): Map<String, GamesFilter> =
        gamesRepository.getFilters(type, context)
}
