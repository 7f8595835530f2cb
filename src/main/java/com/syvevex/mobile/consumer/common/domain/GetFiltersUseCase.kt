package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class GetFiltersUseCase : UseCase() {

    private val gamesRepository by inject<GamesRepository>()

    /**
     * Delegates directly to the repository; a null type is passed through unchanged.
     */
    operator fun invoke(type: FilterType?, context: String): Map<FilterType, GamesFilter> =
        gamesRepository.getFilters(type, context)
}
