/*
 * Decides whether to show the athlete's own standing for a competition, and which rank and score
 * to show. The controls must offer an athlete filter. The athlete's ranks then come from recent
 * competitions when the competition is active, or from the athlete's profile otherwise. Stats stay
 * hidden unless some workout carries a score identifier. The competition leaderboard is then
 * reloaded, filtered to that athlete, and the overall or per-workout figures are chosen from the
 * sort value. Throughout, the Left branch of Either is the one read as data, and any other branch
 * or missing match yields Hide.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.UserLeaderboardStats
import com.syvevex.mobile.consumer.common.data.models.sort
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class UserLeaderboardStatusUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    sealed class Result {
        object Hide : Result()
        data class Show(val stats: UserLeaderboardStats) : Result()
    }

    companion object {
        /**
         * Caller filters with these keys are not copied into the athlete-filtered leaderboard
         * request: sort and athlete are set separately, while competition and year are dropped.
         */
        private val IGNORED_FILTERS = listOf("competition", "athlete", "sort", "year")
    }

    suspend operator fun invoke(
        athleteId: String,
        competition: Competition,
        controls: CompetitionControls,
        filters: HashMap<String, GamesFilter>
    ): Result {
        return if (controls.controls.find { it.queryKey == "athlete" } == null) {
            Result.Hide
        } else {
            // The stage to rank is resolved among recent competitions by matching the
            // quarterfinal, semifinal or final filter value against numerical_id, and any other
            // type uses the competition itself. A missing filter or no match returns Hide from
            // invoke at once.
            val ranks = if (competition.is_active) {
                // get a live view
                when (val result = gamesRepository.getRecentCompetitions(false)) {
                    is Either.Left -> {
                        val type = competition.type
                        val c = when {
                            CompetitionType.isQuarterfinal(type) -> {
                                filters["quarterfinal"]?.value?.let { value ->
                                    result.value.find { comp -> comp.numerical_id == value }
                                }
                            }
                            type == "semifinals" || type == "semifinal" -> {
                                filters["semifinal"]?.value?.let { value ->
                                    result.value.find { comp -> comp.numerical_id == value }
                                }
                            }
                            CompetitionType.isFinal(type) -> {
                                filters["final"]?.value?.let { value ->
                                    result.value.find { comp -> comp.numerical_id == value }
                                }
                            }
                            else -> competition
                        } ?: return Result.Hide

                        // Ranks are fetched for the resolved stage's id, which can differ from the
                        // passed competition's id.
                        when (val result = gamesRepository.getCompetitionRankWithWorkouts(athleteId, c.id)) {
                            is Either.Left -> result.value
                            else -> null
                        }
                    }
                    else -> null
                }
            } else {
                getAthleteCompetition(athleteId, competition, filters)
            }

            if (ranks == null) {
                Result.Hide
            } else {
                // hasEntry is true when at least one rank has a workout whose scoreIdentifier is
                // neither null nor empty.
                val hasEntry = ranks.ranks.filter { athleteRank ->
                        athleteRank.workouts.any { !it.scoreIdentifier.isNullOrEmpty() }
                    }.isNotEmpty()

                if (!hasEntry) {
                    Result.Hide
                } else {
                    val newFilters = HashMap<String, GamesFilter>()
                    filters.sort?.let {
                        newFilters["sort"] = it
                    }

                    // The athlete id serves as both value and display of the filter, and it
                    // overrides any caller athlete filter because that key is ignored below.
                    newFilters["athlete"] = GamesFilter(value = athleteId, display = athleteId)
                    filters.entries.forEach { (name, filter) ->
                        if (name !in IGNORED_FILTERS) {
                            newFilters[name] = filter
                        }
                    }

                    // The leaderboard is requested for the passed competition, not the resolved
                    // stage, and the athlete's row is then picked by competitorId.
                    when (val response = gamesRepository.getCompetitionLeaderboard(-1, competition, newFilters, false)) {
                        is Either.Left -> {
                            val row = response.value.rows.find { it.competitorId == athleteId }
                            if (row == null) {
                                Result.Hide
                            } else {
                                val sort = filters.sort
                                // A missing or non-numeric sort value gives 0, meaning overall.
                                // For example, sort "3" selects the score with ordinal 3; if there
                                // is none, Show still carries the row but with empty rank and
                                // score.
                                val ordinal = sort?.value?.toIntOrNull() ?: 0
                                if (ordinal == 0) {
                                    // overall
                                    Result.Show(UserLeaderboardStats(row.overallRank, row.overallScore, row))
                                } else {
                                    // sort is by workout
                                    row.scores.find { it.ordinal == ordinal }?.let { score ->
                                        Result.Show(UserLeaderboardStats(score.rank ?: "", score.score ?: "", row))
                                    } ?: Result.Show(UserLeaderboardStats("", "", row))
                                }
                            }
                        }
                        else -> Result.Hide
                    }
                }
            }
        }
    }

    /**
     * Reads the athlete's profile and first matches a competition by id. Failing that, it falls
     * back to the same stage-filter lookup by numerical_id used for active competitions. It
     * returns null on a failed request, absent stats, a missing stage filter or a competition type
     * outside those stages.
     */
    suspend fun getAthleteCompetition(
        athleteId: String,
        competition: Competition,
        filters: Map<String, GamesFilter>
    ): AthleteCompetitionRanks? {
        return when (val response = gamesRepository.getCompetitionAthlete(athleteId)) {
            is Either.Left -> {
                val stats = response.value.stats ?: return null
                val ranks = stats.competitions
                ranks.find { it.competition.id == competition.id } ?: run {
                    val type = competition.type
                    when {
                        CompetitionType.isQuarterfinal(type) -> {
                            val id = filters["quarterfinal"]?.value ?: return null
                            ranks.find { it.competition.numerical_id == id }
                        }
                        type == "semifinals" || type == "semifinal" -> {
                            val id = filters["semifinal"]?.value ?: return null
                            ranks.find { it.competition.numerical_id == id }
                        }
                        CompetitionType.isFinal(type) -> {
                            val id = filters["final"]?.value ?: return null
                            ranks.find { it.competition.numerical_id == id }
                        }
                        else -> {
                            null
                        }
                    }
                }
            }
            else -> null
        }
    }
}
