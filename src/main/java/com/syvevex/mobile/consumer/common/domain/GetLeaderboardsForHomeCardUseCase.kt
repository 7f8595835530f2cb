/*
 * Builds the data for a leaderboard home card as a cold flow that emits Loading first, then one
 * Error or Success. invoke checks the card, then fetches the competition and its controls in turn,
 * and only then loads up to two leaderboards in parallel. Each load turns the group's settings
 * into API filters, fetches the leaderboard and writes up to ten rows into a map keyed by group.
 * invoke reads that shared map after the loads finish to fill the top and bottom lists.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardCardRow
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

/**
 * Dependencies are resolved lazily through Koin, so a missing registration fails only when the
 * flow first uses it.
 */
class GetLeaderboardsForHomeCardUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()
    private val filtersSendingToApiUseCase: FiltersSendingToApiUseCase by inject()

    sealed class Result {
        object Loading : Result()
        data class Success(
            val competition: Competition,
            val compControls: CompetitionControls,
            val topRows: List<LeaderboardCardRow>,
            val bottomRows: List<LeaderboardCardRow>
        ) : Result()
        object Error : Result()
    }


    operator fun invoke(card: HomeCard.Leaderboard) = flow<Result> {
        emit(Result.Loading)

        val groupTop = card.groupTop
        val groupBottom = card.groupBottom

        // A card needs at least one group; with only one set, the other side of Success is an
        // empty list.
        if (groupTop == null && groupBottom == null) {
            emit(Result.Error)
            return@flow
        }

        val competitionSlug = card.competitionType
        // A year string that is not a plain integer, such as "abc", ends the flow with Error
        // before any repository call.
        val competitionYearInt = card.competitionYear.toIntOrNull()
        if (competitionYearInt == null) {
            emit(Result.Error)
            return@flow
        }

        /* Get competition */
        val competitionResult = gamesRepository.getCompetition(
            competitionSlug,
            competitionYearInt
        )

        // Here Left carries the value and Right the failure, so Right is the error branch.
        val competition = when (competitionResult) {
            is Either.Right -> {
                emit(Result.Error)
                return@flow
            }

            is Either.Left -> competitionResult.value
        }

        /* Get controls */
        val compControlsResult =
            gamesRepository.getCompetitionControlsById(competition.id, "0", "")
        // Controls need competition.id, so this call must follow the competition fetch.
        val compControls: CompetitionControls = when (compControlsResult) {
            is Either.Right -> {
                emit(Result.Error)
                return@flow
            }

            is Either.Left -> compControlsResult.value
        }

        /* Get leaderboards */
        val map = LinkedHashMap<HomeCard.Leaderboard.Group, List<LeaderboardCardRow>>()

        /* Both */
        if (groupTop != null && groupBottom != null) {
            // coroutineScope suspends until both async loads complete, so the map is fully written
            // before topRows and bottomRows read it.
            coroutineScope {
                getAndMapLeaderboards(groupTop, groupBottom, competition, compControls, map)
            }
            /* Top only */
        } else if (groupTop != null) {
            coroutineScope {
                getAndMapLeaderboards(groupTop, null, competition, compControls, map)
            }
            /* Bottom only */
        } else {
            coroutineScope {
                getAndMapLeaderboards(null, groupBottom, competition, compControls, map)
            }
        }

        // A group whose load failed or gave no rows is absent from the map, and orEmpty makes that
        // an empty list. If top and bottom are the same group, both lists read the same entry.
        val topRows = when (groupTop) {
            null -> emptyList()
            else -> map[groupTop].orEmpty()
        }

        val bottomRows = when (groupBottom) {
            null -> emptyList()
            else -> map[groupBottom].orEmpty()
        }

        emit(
            Result.Success(
                competition,
                compControls,
                topRows,
                bottomRows
            )
        )

    }

    /**
     * Starts one async load per non-null group so the requests overlap; an exception in either
     * propagates out of the enclosing coroutineScope.
     */
    private suspend fun CoroutineScope.getAndMapLeaderboards(
        groupTop: HomeCard.Leaderboard.Group?,
        groupBottom: HomeCard.Leaderboard.Group?,
        competition: Competition,
        compControls: CompetitionControls,
        map: LinkedHashMap<HomeCard.Leaderboard.Group, List<LeaderboardCardRow>>
    ) {
        val topJob = when (groupTop) {
            null -> null
            else -> async {
                loadLeaderboard(groupTop, competition, compControls, map)
            }
        }

        val bottomJob = when (groupBottom) {
            null -> null
            else -> async {
                loadLeaderboard(groupBottom, competition, compControls, map)
            }
        }

        topJob?.await()
        bottomJob?.await()
    }

    private suspend fun loadLeaderboard(
        group: HomeCard.Leaderboard.Group,
        competition: Competition,
        compControls: CompetitionControls,
        map: LinkedHashMap<HomeCard.Leaderboard.Group, List<LeaderboardCardRow>>
    ) {
        val filtersSelected =
            LeaderboardCardGroupToFiltersUseCase.invoke(competition, compControls, group)
        val leaderboardQueryMap =
            filtersSendingToApiUseCase.invoke(
                FiltersSendingToApiUseCase.Param.CompetitionLeaderboard(
                    compControls,
                    true,
                    filtersSelected
                )
            )
        val leaderboardResult = gamesRepository.getCompetitionLeaderboard(
            n = 1,
            comp = competition,
            filterMap = leaderboardQueryMap,
            forceNetwork = false
        )

        // A Right result writes nothing, leaving that group empty instead of failing the whole
        // card.
        when (leaderboardResult) {
            /* Errors are ignored silently */
            is Either.Right -> return
            is Either.Left -> {
                val leaderboard = leaderboardResult.value
                val sort = group.sort
                // A nonzero sort picks the score whose ordinal equals it. The first ten rows are
                // taken before filtering, so rows without a ranked score drop out and fewer than
                // ten may remain: ten rows with three unranked give seven. A missing score value
                // shows as "--".
                val cardRows = if (sort != null && sort != 0) {
                    leaderboard.rows.take(10).mapNotNull { row ->
                        val score = row.scores.find { it.ordinal == group.sort }
                        if (score?.rank != null) {
                            LeaderboardCardRow(
                                score.rank!!,
                                row.competitorName,
                                score.score ?: "--"
                            )
                        } else null
                    }
                } else {
                    // A sort of null or 0 uses the overall rank and score of the first ten rows.
                    leaderboard.rows.take(10).map { row ->
                        LeaderboardCardRow(
                            row.overallRank,
                            row.competitorName,
                            row.overallScore
                        )
                    }
                }

                // Empty results are not stored, so invoke falls back to an empty list for this
                // group.
                if (cardRows.isNotEmpty()) {
                    map[group] = cardRows
                }
            }
        }
    }
}
