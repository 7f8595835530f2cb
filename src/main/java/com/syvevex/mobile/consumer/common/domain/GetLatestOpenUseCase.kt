/*
 * Finds the newest open competition among recent competitions, and returns null when that lookup
 * errors or none is open.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class GetLatestOpenUseCase : UseCase() {
    private val getRecentCompetitionsUseCase: GetRecentCompetitionsUseCase by inject()

    suspend operator fun invoke(
        forceReload: Boolean
    ): Competition? =
        when (val result = getRecentCompetitionsUseCase(forceReload)) {
            is GetRecentCompetitionsUseCase.Result.Success -> {
                // Keeps only type "open" and picks the highest year, so years 2021 and 2023 give
                // 2023, and on a tie the first in list order wins.
                result.competitions
                    .filter { it.type == "open" }
                    .maxByOrNull { it.year }
            }
            is GetRecentCompetitionsUseCase.Result.Error -> null
        }
}
