/*
 * Builds an athlete detail result from three repository calls: the athlete, the competitions they
 * entered, and their levels. invoke fetches the athlete and competitions first and returns Error
 * if either fails. It then joins each competition entry to the athlete's per-competition stats by
 * competition id to build history items. Levels come last, and their failure yields an empty list
 * rather than an error. Responses treat Either.Left as the value and Either.Right as failure.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import com.syvevex.mobile.consumer.common.data.models.Level as AthleteDetailPerformance
import com.syvevex.mobile.consumer.common.data.models.AthleteHistory
import com.syvevex.mobile.consumer.common.data.models.AthleteRankType
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Rank
import com.syvevex.mobile.consumer.common.getResolvedType
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class GetAthleteDetailUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    sealed class Result {
        object Error : Result()
        data class Success(
            val athlete: CompetitionAthlete,
            val history: AthleteHistory,
            val levels: List<AthleteDetailPerformance>
        ) : Result()
    }

    /**
     * One history item per competition the athlete entered whose type has a history type and for
     * which the athlete's stats hold a rank (the worldwide one first), with a row per workout.
     */
    suspend operator fun invoke(athleteId: String): Result {
        val athlete = getAthlete(athleteId) ?: return Result.Error
        val competitions = getAthleteCompetitions(athleteId) ?: return Result.Error
        // With no stats every entry finds no rank and is dropped, giving an empty history rather
        // than an error.
        val stats = athlete.stats?.competitions.orEmpty()
        val items = competitions.competitions.mapNotNull { entry ->
            val type = entry.competition.getResolvedType() ?: return@mapNotNull null
            // If several stats entries share the id, only the first is used.
            val ranks = stats.firstOrNull { it.competition.id == entry.competition.id }?.ranks.orEmpty()
            // Falls back to the first rank of any type; an entry with no ranks at all is skipped.
            val rank = ranks.firstOrNull { it.type == AthleteRankType.WORLDWIDE } ?: ranks.firstOrNull()
                ?: return@mapNotNull null
            // Workout rows are sorted by ordinal and share the competition's entrant total as
            // denominator, e.g. workout rank 12 with 340 entrants becomes Number("12", 340), and a
            // missing rank shows "--".
            AthleteHistory.Item(
                type = type,
                year = entry.competition.year,
                divisionName = entry.division.name,
                divisionId = entry.division.id,
                rank = Rank.Number(rank.overallRank.toString(), rank.totalEntrants),
                percentile = Rank.Percentile(rank.overallPercentile),
                expansion = AthleteHistory.Item.Expansion(
                    ArrayList(rank.workouts.sortedBy { it.ordinal }.map { workout ->
                        AthleteHistory.Item.Expansion.Item(
                            eventName = workout.leaderboardDisplay ?: workout.internalName,
                            rank = Rank.Number(workout.rank?.toString() ?: "--", rank.totalEntrants),
                            percentile = workout.percentile?.let { Rank.Percentile(it) },
                            score = workout.scoreDisplay,
                        )
                    })
                ),
                regionName = entry.region?.name,
            )
        }
        // Levels are only requested once both earlier calls have succeeded.
        return Result.Success(athlete, AthleteHistory(ArrayList(items)), getLevels(athleteId))
    }

    /**
     * Any Right response maps to null, which invoke turns into Result.Error.
     */
    private suspend fun getAthlete(athleteId: String): CompetitionAthlete? {
        return when (val response = gamesRepository.getCompetitionAthlete(athleteId)) {
            is Either.Left -> response.value
            is Either.Right -> null
        }
    }

    private suspend fun getAthleteCompetitions(athleteId: String): AthleteCompetitions? {
        return when (val response = gamesRepository.getAthleteCompetitions(athleteId)) {
            is Either.Left -> response.value
            is Either.Right -> null
        }
    }

    /**
     * Unlike the other lookups, failure here gives an empty list, so levels never cause
     * Result.Error.
     */
    private suspend fun getLevels(athleteId: String): List<AthleteDetailPerformance> {
        return when (val response = gamesRepository.getLevels(athleteId)) {
            is Either.Left -> response.value
            is Either.Right -> listOf()
        }
    }

}
