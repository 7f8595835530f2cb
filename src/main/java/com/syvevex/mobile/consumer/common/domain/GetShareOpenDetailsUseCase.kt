/*
 * Gathers, for one Open year, the signed-in athlete, their Open ranks with workouts, and their
 * level for that Open, and returns them as a Success for sharing. The steps run in order: user id,
 * athlete, the Open competition, then its ranks. A failure at any step ends early with
 * GeneralError, except a 404 on ranks or a rank with no ranked workouts, which give NoScoreError.
 * The worldwide rank is preferred; it becomes a history item and is passed with the level to
 * ParseLevelsAndRankUseCase, which fills a list whose first entry becomes the level-and-rank row.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.AthleteHistory
import com.syvevex.mobile.consumer.common.data.models.AthleteHistoryItemType
import com.syvevex.mobile.consumer.common.data.models.AthleteRankType
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.DivisionLevelAndRank
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Rank as HistoryRank
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

/**
 * What the signed-in user shares of one year's Open: the athlete, the Open's result with its
 * workouts, and the level and rank row.
 */
class GetShareOpenDetailsUseCase : UseCase() {
    private val gamesRepository: GamesRepository by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val parseLevelsAndRankUseCase: ParseLevelsAndRankUseCase by inject()

    sealed class Result {
        data class Success(
            val athlete: CompetitionAthlete,
            val historyItem: AthleteHistory.Item,
            val divisionLevelAndRank: DivisionLevelAndRank?,
        ) : Result()

        // Any failure other than a missing score: no user id, or a failed athlete, competition or
        // ranks call.
        object GeneralError : Result()

        /**
         * The user has no result in that Open.
         */
        object NoScoreError : Result()
    }

    suspend operator fun invoke(year: Int): Result {
        val userId = getUserIdUseCase() ?: return Result.GeneralError
        val athlete = when (val result = gamesRepository.getCompetitionAthlete(userId)) {
            is Either.Left -> result.value
            is Either.Right -> return Result.GeneralError
        }
        val competition = when (val result = gamesRepository.getCompetition("open", year)) {
            is Either.Left -> result.value
            is Either.Right -> return Result.GeneralError
        }
        val ranks = when (val result = gamesRepository.getCompetitionRankWithWorkouts(userId, competition.id)) {
            is Either.Left -> result.value.ranks
            // Not found means the user did not take part in that Open.
            is Either.Right -> return if ((result.value as? ApiError)?.code == 404) Result.NoScoreError else Result.GeneralError
        }
        // Falls back to the first rank of any type when there is no worldwide one; for example,
        // ranks [REGION] gives that region rank.
        val rank = ranks.firstOrNull { it.type == AthleteRankType.WORLDWIDE } ?: ranks.firstOrNull()
        // A rank with no workouts, or whose workouts all lack a rank, counts as no score, as does
        // an empty rank list.
        if (rank == null || rank.workouts.none { it.rank != null }) return Result.NoScoreError

        // A failed levels call is not an error; level just stays null. The level must match both
        // the competition's type and year.toString(), so a level for another Open year is never
        // picked.
        val level = (gamesRepository.getLevels(userId) as? Either.Left)?.value
            ?.firstOrNull { it.competitionType == competition.type && it.competitionYear == year.toString() }
        // linkHistoryItemToDLR adds its rows to this list rather than returning them. Only the
        // first row is kept, and it is null when none is added.
        val divisionLevelAndRanks = ArrayList<DivisionLevelAndRank>()
        parseLevelsAndRankUseCase.linkHistoryItemToDLR(competition, rank, level, divisionLevelAndRanks, isWorldWide = true)

        // The history item is built from all ranks as well, so it can take the region name from
        // the REGION rank when there is one.
        return Result.Success(
            athlete = athlete,
            historyItem = rank.toHistoryItem(year, ranks),
            divisionLevelAndRank = divisionLevelAndRanks.firstOrNull(),
        )
    }

    /**
     * The Open's line of the athlete's history: the overall rank and percentile, and one row per
     * workout in workout order.
     */
    private fun AthleteCompetitionRanks.Rank.toHistoryItem(
        year: Int,
        ranks: List<AthleteCompetitionRanks.Rank>,
    ) = AthleteHistory.Item(
        type = AthleteHistoryItemType.OPEN,
        year = year,
        divisionName = division.name,
        divisionId = division.id,
        rank = HistoryRank.Number(overallRank.toString(), totalEntrants),
        percentile = HistoryRank.Percentile(overallPercentile),
        expansion = AthleteHistory.Item.Expansion(
            items = ArrayList(
                workouts.sortedBy { it.ordinal }.map { workout ->
                    AthleteHistory.Item.Expansion.Item(
                        eventName = workout.leaderboardDisplay ?: workout.internalName,
                        rank = HistoryRank.Number(
                            workout.rank?.toString() ?: "--",
                            totalEntrants
                        ),
                        percentile = workout.percentile?.let { HistoryRank.Percentile(it) },
                        score = workout.scoreDisplay,
                    )
                }
            )
        ),
        regionName = ranks.firstOrNull { it.type == AthleteRankType.REGION }?.region?.name,
    )
}
