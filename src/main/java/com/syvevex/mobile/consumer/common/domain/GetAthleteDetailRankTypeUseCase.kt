/*
 * Reads the rank type stored under a fixed athlete-detail key from the regular key-value
 * repository; any code that saves this value must use the same key string.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class GetAthleteDetailRankTypeUseCase : UseCase() {

    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    suspend operator fun invoke() =
        singletonProvider.getRegularKeyValueRepository().getRankType(
            "KEY_ATHLETE_DETAIL_RANK_TYPE",
        )

}
