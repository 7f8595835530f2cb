/*
 * invoke sends each Param kind to its own GamesRepository call and folds the Either into a Result.
 * Left becomes a success, and Right becomes Error with its exception dropped. Competition and
 * affiliate pages come back as FilterableSuccess and custom pages as NonFilterableSuccess, which
 * lets callers tell the two kinds apart.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

/**
 * One page of a leaderboard: a competition's or an affiliate's, which the filters narrow, or a
 * custom one, which takes no filters.
 */
class GetLeaderboardUseCase : UseCase() {
    private val gamesRepository: GamesRepository by inject()

    /**
     * Each subclass names one leaderboard source, and its page number is handed to the repository
     * unchanged.
     */
    sealed class Param {
        /**
         * rxWorker marks the first page of a load and withDivisionLabels a forced refresh, which
         * skips the cached pages.
         */
        data class CompetitionLeaderboard(
            val rxWorker: Boolean,
            val page: Int,
            val competition: Competition,
            val controls: CompetitionControls,
            val filters: Map<String, GamesFilter>,
            val withDivisionLabels: Boolean,
        ) : Param()

        data class AffiliateLeaderboard(
            val page: Int,
            val competition: Competition,
            val controls: CompetitionControls,
            val filters: Map<String, GamesFilter>,
            val refresh: Boolean,
        ) : Param()

        data class CustomLeaderboard(
            val page: Int,
            val leaderboard: com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard,
            val refresh: Boolean,
        ) : Param()
    }

    /**
     * Exactly one of three outcomes. The two success types carry the same Leaderboard type and
     * differ only in whether the leaderboard takes filters.
     */
    sealed class Result {
        data class FilterableSuccess(val leaderboard: Leaderboard) : Result()
        data class NonFilterableSuccess(val leaderboard: Leaderboard) : Result()
        object Error : Result()
    }

    /**
     * The filters map is passed as given; an empty map reaches the repository as it is. Custom
     * leaderboards send no filters at all.
     */
    suspend operator fun invoke(param: Param): Result = when (param) {
        is Param.CompetitionLeaderboard -> filterable(
            gamesRepository.getCompetitionLeaderboard(param.page, param.competition, param.filters, param.withDivisionLabels)
        )
        is Param.AffiliateLeaderboard -> filterable(
            gamesRepository.getAffiliateLeaderboard(param.page, param.competition, param.filters, param.refresh)
        )
        is Param.CustomLeaderboard ->
            when (val result = gamesRepository.getCustomLBLeaderboard(param.page, param.leaderboard, param.refresh)) {
                is Either.Left -> Result.NonFilterableSuccess(result.value)
                is Either.Right -> Result.Error
            }
    }

    /**
     * Shared by the competition and affiliate branches, whose repository calls both return
     * Either<Leaderboard, Exception>. The custom branch maps inline to the non-filterable success
     * instead.
     */
    private fun filterable(result: Either<Leaderboard, Exception>): Result = when (result) {
        is Either.Left -> Result.FilterableSuccess(result.value)
        is Either.Right -> Result.Error
    }
}
