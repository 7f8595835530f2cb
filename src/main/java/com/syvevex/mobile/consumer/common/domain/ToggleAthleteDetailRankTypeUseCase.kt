/*
 * Flips the stored athlete-detail rank type between NUMBER and PERCENTILE and returns the new
 * value, so the caller can redraw without reading the key-value repository again.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class ToggleAthleteDetailRankTypeUseCase() : UseCase() {
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    suspend operator fun invoke(): RankType {
        val keyValueRepository = singletonProvider.getRegularKeyValueRepository()
        val savedRankType = keyValueRepository
            .getAthleteDetailRankType()

        // No else branch: a new RankType value would fail to compile here until it is mapped.
        val newRankType = when (savedRankType) {
            RankType.NUMBER -> RankType.PERCENTILE
            RankType.PERCENTILE -> RankType.NUMBER
        }

        keyValueRepository.setAthleteDetailRankType(newRankType)
        return newRankType
    }
}
