/*
 * Stores the chosen benchmark percentile comparison type in the regular key-value repository,
 * overwriting whatever was saved before.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class UpdateBenchmarkPercentileComparedUseCase() : UseCase() {
    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    /**
     * Returns nothing, so callers that need the stored value must read it back.
     */
    suspend operator fun invoke(type: BenchmarkPercentileCompareType) {
        singletonProvider.getRegularKeyValueRepository()
            .setBenchmarkPercentileCompareType(type)
    }
}
