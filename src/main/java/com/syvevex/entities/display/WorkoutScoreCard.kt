/*
 * Builds a per-workout score card from either an overall ranking or a single leaderboard row. Each
 * factory sorts the scores by numeric ordinal, turns each score into a row with a workout name,
 * rank, floored percentile and a display score, and notes the row index matching the sort option.
 * Every factory sends each score through extractRanking and then calculatePercentile. maxRanking
 * keeps the athlete total of the last row processed, or 1 when there are no scores.
 */
package com.syvevex.entities.display

import com.syvevex.entities.extensions.DASHES
import com.syvevex.entities.extensions.orDashes
import com.syvevex.entities.responses.LeaderboardRow
import com.syvevex.entities.responses.Ordinal
import com.syvevex.entities.responses.Pagination
import com.syvevex.entities.responses.Ranking
import kotlin.math.floor

/**
 * sortedIndex stays -1 when no sort option is given or no score matches it.
 */
data class WorkoutScoreCard(
    val sortedIndex: Int = -1,
    val rows: List<WorkoutScoreCardRow>?,
    val maxRanking: Int = 1
) {
    companion object {
        /**
         * Estimated athletes per leaderboard page, used when the reported athlete total is zero.
         */
        const val ATHLETES_PER_PAGE = 50

        fun fromRanking(
            ranking: Ranking?,
            ordinals: List<Ordinal>,
            sortOption: String
        ): WorkoutScoreCard {
            // An empty option or "0" means no sort; otherwise the first score with that exact
            // ordinal string is matched later by equality.
            val scoreForSortBy = if (sortOption.isNotEmpty() && sortOption != "0") {
                ranking?.scores?.find { it.ordinal == sortOption }
            } else null

            var sortedIndex = -1
            var maxRanking = 1

            // An ordinal that is missing or not numeric sorts as 0, so such scores come first.
            val rows = ranking?.scores?.sortedBy { it.ordinal?.toIntOrNull() ?: 0 }?.mapIndexed { index, score ->
                if (scoreForSortBy == score) {
                    sortedIndex = index
                }

                val workoutName = score.workoutName(index, ordinals)
                val overallRankScore = score.rank ?: ""
                val scoreDisplay = score.scoreDisplay.orDashes()

                // Keeps the ranking's athlete and page totals but swaps in this score's rank, so
                // each row shares one denominator.
                val rankPerc = extractRanking(ranking?.copy(
                    rank = overallRankScore
                ))

                // Overwritten on every row, so only the last row's total survives.
                maxRanking = rankPerc.second

                val percentileScore = calculatePercentile(
                    rankPerc.first,
                    rankPerc.second
                )
                WorkoutScoreCardRow(
                    workoutName,
                    overallRankScore,
                    percentileScore,
                    scoreDisplay,
                    scoreDisplay != DASHES
                )
            }.orEmpty()
            return WorkoutScoreCard(sortedIndex, rows, maxRanking)
        }

        fun fromRow(
            row: LeaderboardRow,
            pagination: Pagination?,
            ordinals: List<Ordinal>,
            sortOption: String
        ): WorkoutScoreCard {
            val scoreForSortBy = if (sortOption.isNotEmpty() && sortOption != "0") {
                row.scores?.find { it.ordinal == sortOption }
            } else null

            var sortedIndex = -1
            var maxRanking = 1
            // With no pagination the page fallback is 0, so a zero athlete total gives a count of
            // 0 and a percentile of 99.
            val scoresCount = pagination?.totalPages ?: 0
            val rows = row.scores?.sortedBy { it.ordinal?.toIntOrNull() ?: 0 }?.mapIndexed { index, score ->
                if (scoreForSortBy == score) {
                    sortedIndex = index
                }

                val workoutName = score.workoutName(index, ordinals)
                val overallRankScore = score.rank ?: ""
                val scoreDisplay = score.scoreDisplay.orDashes()

                // The totals come from the pagination, not from the row, so all rows share one
                // denominator.
                val rankPerc = extractRanking(
                    Ranking(
                        currentPage = pagination?.currentPage,
                        totalPages = pagination?.totalPages,
                        rank = overallRankScore,
                        totalAthletes = pagination?.totalCompetitors
                    ),
                    scoresCount
                )
                maxRanking = rankPerc.second
                val percentileScore = calculatePercentile(
                    rankPerc.first,
                    rankPerc.second
                )

                WorkoutScoreCardRow(
                    workoutName,
                    overallRankScore,
                    percentileScore,
                    scoreDisplay,
                    scoreDisplay != DASHES
                )
            }
            return WorkoutScoreCard(
                sortedIndex,
                rows.orEmpty(),
                maxRanking
            )
        }

        /**
         * Same mapping as fromRow, but it accepts a null row, ordinals or sort option and compares
         * ordinals for each score in sorted order.
         */
        fun fromNotInClb(
            row: LeaderboardRow?,
            pagination: Pagination?,
            ordinalList: List<Ordinal>?,
            sortBy: String?
        ): WorkoutScoreCard {
            var sortedIndex = -1
            var maxRanking = 1
            val scores = row?.scores.orEmpty().sortedBy { it.ordinal?.toIntOrNull() ?: 0 }

            val workoutScoreCardRow = mutableListOf<WorkoutScoreCardRow>()
            scores.forEachIndexed { index, score ->
                if (!sortBy.isNullOrEmpty() && sortBy != "0" && score.ordinal == sortBy) {
                    sortedIndex = index
                }
                val workoutName = score.workoutName(index, ordinalList.orEmpty())
                val overallRankScore = score.rank ?: ""
                val scoreDisplay = score.scoreDisplay.orDashes()
                val scoresCount = pagination?.totalPages ?: 0
                val rankPerc = extractRanking(
                    Ranking(
                        currentPage = pagination?.currentPage,
                        totalPages = pagination?.totalPages,
                        rank = overallRankScore,
                        totalAthletes = pagination?.totalCompetitors
                    ),
                    scoresCount
                )
                maxRanking = rankPerc.second
                val percentileScore = calculatePercentile(
                    rankPerc.first,
                    rankPerc.second
                )
                workoutScoreCardRow.add(WorkoutScoreCardRow(
                    workoutName,
                    overallRankScore,
                    percentileScore,
                    scoreDisplay,
                    scoreDisplay != DASHES
                ))
            }
            return WorkoutScoreCard(
                sortedIndex,
                workoutScoreCardRow,
                maxRanking
            )
        }

        /**
         * A total of 0 or 1 gives 99.0. Otherwise, for example, rank 25 of 200 gives floor(100 -
         * 12.5) = 87.0, and an unparsed rank of 0 gives 100.0.
         */
        fun calculatePercentile(rank: Int, totalAthletes: Int): Double =
            if (totalAthletes == 1 || totalAthletes == 0) 99.0 else floor(
                100.0 - rank * 100.0 / totalAthletes
            )

        fun extractRanking(
            overallRank: Ranking?,
            totalPages: Int = 0
        ): Pair<Int, Int> {
            // A missing or non-numeric rank becomes 0.
            val rank = overallRank?.rank?.toIntOrNull() ?: 0
            val athleteCount = overallRank?.totalAthletes
            // The page count stored on the ranking wins over the parameter, which is used only
            // when that count is null.
            val pageCount = overallRank?.totalPages ?: totalPages

            // A reported athlete total of zero is estimated from the page count
            val computedScoresCount =
                if (athleteCount == 0) pageCount * ATHLETES_PER_PAGE else athleteCount ?: 0

            return Pair(rank, computedScoresCount)
        }
    }

    /**
     * Counts rows whose score string is non-empty, which is separate from hasValidScore.
     */
    val numScoredWorkouts
        get() = rows.orEmpty().count { it.score.isNotEmpty() }
}
