package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

/**
 * Unit is passed as the UseCase parameter type because this class is called through its own
 * three-argument invoke instead.
 */
class SaveFiltersUseCase : UseCase<Unit, Unit>() {

    private val gamesRepository: GamesRepository by inject()

    operator fun invoke(type: FilterType, filters: MutableMap<String, GamesFilter>, context: String) {
        gamesRepository.saveFilters(type, filters, context)
    }
}
