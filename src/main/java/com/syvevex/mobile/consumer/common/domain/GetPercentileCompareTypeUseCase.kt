/*
 * Builds a fixed two-item list, women then men. Each item pairs a compare type with its label,
 * looked up in the injected strings anew on every call.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import org.koin.core.component.inject

/**
 * The groups a benchmark percentile can be compared against, with their labels.
 */
class GetPercentileCompareTypeUseCase : UseCase() {
    private val strings: LocalizedString by inject()

    /**
     * Callers receive the types in this order, and no other compare type is offered.
     */
    operator fun invoke(): List<BenchmarkPercentileCompareType> = listOf(
        BenchmarkPercentileCompareType(
            BenchmarkPercentileCompareType.Type.WOMEN,
            strings.get(LocalizedStringKey.BENCHMARKS_COMPARE_ALL_WOMEN)
        ),
        BenchmarkPercentileCompareType(
            BenchmarkPercentileCompareType.Type.MEN,
            strings.get(LocalizedStringKey.BENCHMARKS_COMPARE_ALL_MEN)
        ),
    )
}
