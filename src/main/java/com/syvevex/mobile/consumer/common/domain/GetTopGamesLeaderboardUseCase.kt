/*
 * Fetches a Games or finals leaderboard page by page until a requested number of rows is
 * collected. invoke finds the year's final-type competition among the repository's recent
 * competitions and hands it to consumeGamesCompetition, which builds the filters, pages through
 * getCompetitionLeaderboard and folds the outcome into a Result.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.TopAthletesDivision
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

internal class GetTopGamesLeaderboardUseCase : UseCase() {

    /**
     * Success and EmptyLeaderboard carry the competition's year; Error means a page failed before
     * any row arrived.
     */
    sealed class Result {
        data class Success(val rows: List<Leaderboard.Row>, val year: Int): Result()
        data class EmptyLeaderboard(val year: Int): Result()
        object Error: Result()
    }

    private val gamesRepository: GamesRepository by inject()

    /**
     * Emits the top 40 rows of the year's Games (or finals) leaderboard for the division, or null
     * when there is no such competition or none of its rows could be loaded.
     */
    operator fun invoke(division: TopAthletesDivision, year: Int) = flow {
        // Either.Left carries the value here. A failed lookup counts as no competitions, so the
        // flow emits null.
        val competitions = (gamesRepository.getRecentCompetitions(false) as? Either.Left)?.value.orEmpty()
        val competition = competitions.firstOrNull { it.year == year && CompetitionType.isFinal(it.type) }
        // Division ids: 1 for men, 2 for women
        val top = if (division == TopAthletesDivision.MEN) 1 else 2
        // Only a Success yields rows; EmptyLeaderboard, Error and a missing competition all emit
        // null.
        emit(competition?.let { (consumeGamesCompetition(top, 40, it, competitions) as? Result.Success)?.rows })
    }

    suspend fun consumeGamesCompetition(
        top: Int,
        count: Int,
        competition: Competition,
        competitions: List<Competition>
    ): Result {
        // skip is a 1-based page number, advanced by one per page rather than by the number of
        // rows.
        var skip = 1
        var rows = emptyList<Leaderboard.Row>()
        val year = competition.year
        // Finals leaderboards are filtered by the Games competition of the same year
        val athleteSex = if (competition.type == CompetitionType.finals) {
            competitions
                .firstOrNull { it.year == competition.year && it.type == CompetitionType.games }
                ?.let {
                    GamesFilter(value = it.numerical_id, display = it.name)
                }
        } else {
            null
        }
        // The "division" entry is always sent. "final" is added only when the Games competition of
        // the same year was found.
        val filters = hashMapOf<String, GamesFilter>()
        filters["division"] = GamesFilter(value = "$top", display = "")
        athleteSex?.let { filters["final"] = it }
        while (rows.size < count) {
            when (val result = gamesRepository.getCompetitionLeaderboard(skip, competition, filters, false)) {
                is Either.Left -> {
                    val newRows = result.value.rows
                    // An empty page stops paging, and the code after the loop then decides between
                    // EmptyLeaderboard and Success.
                    if (newRows.isEmpty())
                        break
                    rows = rows.plus(newRows)
                    // With a count of 40 and pages of 25 rows, page 2 raises the total to 50 and
                    // the first 40 are returned.
                    if (rows.size >= count)
                        return Result.Success(rows.take(count), year)
                    skip += 1
                }
                is Either.Right -> {
                    // If a page fails after earlier pages succeeded, the rows gathered so far are
                    // kept, so a Success may hold fewer than count rows.
                    return if (rows.isNotEmpty())
                        Result.Success(rows, year)
                    else
                        Result.Error
                }
            }
        }
        return if (rows.isEmpty())
            Result.EmptyLeaderboard(year)
        else
            Result.Success(rows, year)
    }
}
