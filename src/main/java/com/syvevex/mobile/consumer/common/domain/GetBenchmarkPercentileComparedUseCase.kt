/*
 * Picks which group a benchmark percentile is compared against, preferring the stored key-value
 * setting over a default taken from gender.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.di.SingletonProvider
import com.syvevex.mobile.consumer.common.di.SingletonProviderImpl

class GetBenchmarkPercentileComparedUseCase : UseCase() {

    private val singletonProvider: SingletonProvider = SingletonProviderImpl.instance

    companion object {}

    /**
     * The gender check ignores case, so "Male" or "MALE" gives MEN, while null or any other value,
     * such as "other", gives WOMEN.
     */
    suspend operator fun invoke(gender: String?): BenchmarkPercentileCompareType.Type {
        // Without a stored preference, compare against the user's own gender
        return singletonProvider.getRegularKeyValueRepository().getBenchmarkPercentileCompared()
            ?: if (gender?.lowercase() == "male") BenchmarkPercentileCompareType.Type.MEN else BenchmarkPercentileCompareType.Type.WOMEN
    }

}
