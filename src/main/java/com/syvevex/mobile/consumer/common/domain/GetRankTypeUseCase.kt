package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.RankType
import org.koin.core.component.inject

/**
 * The stored rank type of the ranking cards, the one ToggleHomeStatsRankTypeUseCase flips; a
 * place number until one is stored.
 */
class GetRankTypeUseCase : UseCase() {
    private val getHomeRankTypeUseCase: GetHomeRankTypeUseCase by inject()

    /**
     * Reads the stored value on every call and never writes the default back.
     */
    suspend operator fun invoke(): RankType = getHomeRankTypeUseCase() ?: RankType.NUMBER
}
