/*
 * Flips the stored home-stats rank type between NUMBER and PERCENTILE and returns the new value,
 * using the home rank getter and setter rather than the athlete-detail ones.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.RankType
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class ToggleHomeStatsRankTypeUseCase() : UseCase() {
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    suspend operator fun invoke(): RankType {
        val keyValueRepository = singletonProvider.getRegularKeyValueRepository()
        val savedRankType = keyValueRepository
            .getHomeRankType()

        val newRankType = when (savedRankType) {
            RankType.NUMBER -> RankType.PERCENTILE
            RankType.PERCENTILE -> RankType.NUMBER
        }

        // Saved before returning, so the next call flips from this value.
        keyValueRepository.setHomeRankType(newRankType)
        return newRankType
    }
}
