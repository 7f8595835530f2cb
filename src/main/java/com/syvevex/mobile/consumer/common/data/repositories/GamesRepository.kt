/*
 * Declares the games data calls. Each is a suspend call returning Either with an Exception on the
 * Right, rather than the ApiError the other repositories use. The filter calls don't suspend and
 * return maps directly. The then extension chains such calls: a Left value goes to the block and
 * the block's Either is returned, while a Right skips the block and passes its error on unchanged,
 * so a chain stops at the first failure. GamesFiltersMap maps a query key to its saved filter.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.CompetitionScheduleEvent
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.data.models.Team
import com.syvevex.mobile.consumer.common.data.models.TeamCompetitions
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.KoinComponent

/** Saved filters by query key (for example "division" or "year"). */
typealias GamesFiltersMap = Map<String, GamesFilter>

/** Chains a call on a success; an error is passed on as it is. */
inline fun <L, R, T> Either<L, R>.then(block: (L) -> Either<T, R>): Either<T, R> = when (this) {
    is Either.Left -> block(value)
    is Either.Right -> this
}

/**
 * Competitions, leaderboards, athletes and saved filters, from the games API with in-memory caches
 * (and the database for competitions). Left holds the result, Right the error.
 */
interface GamesRepository : KoinComponent {
    suspend fun getActiveCompetition(): Either<Competition, Exception>
    suspend fun getAffiliateLeaderboard(n: Int, comp: Competition, filterMap: GamesFiltersMap, forceNetwork: Boolean): Either<Leaderboard, Exception>
    suspend fun getAllCompetitions(): Either<List<Competition>, Exception>
    suspend fun getAthleteCompetitions(athleteId: String): Either<AthleteCompetitions, Exception>
    suspend fun getAthleteCompetitionsFromNetwork(athleteId: String): Either<AthleteCompetitions, Exception>
    suspend fun getAthleteTeamsFromNetwork(athleteId: String): Either<List<Team>, Exception>
    /**
     * allCompetitions and a nullable year narrow the result; the network form below takes only the
     * year.
     */
    suspend fun getAthleteActiveCompetitionWithScores(athleteId: String, allCompetitions: Boolean, year: String?): Either<AthleteCompetitions, Exception>
    suspend fun getAthleteActiveCompetitionWithScoresNetwork(athleteId: String, year: String?): Either<AthleteCompetitions, Exception>
    suspend fun getCompetitionWorkouts(competition: Competition, programmingDivision: String?, testEnvironment: Boolean): Either<List<CompetitionWorkout>, Exception>
    suspend fun getCompetitionWorkoutsFromNetwork(comp: Competition, division: String?, inMemoryKey: String): Either<List<CompetitionWorkout>, Exception>
    suspend fun getCompetition(compType: String, year: Int): Either<Competition, Exception>
    suspend fun getRecentCompetitions(isRefresh: Boolean): Either<List<Competition>, Exception>
    suspend fun getRecentCompetitionsFromNetwork(): Either<List<Competition>, Exception>
    suspend fun getCompetitionAthlete(athleteId: String): Either<CompetitionAthlete, Exception>
    /**
     * Takes the game id and tab context as strings; the overload below passes the year as the game
     * id and an empty tab context.
     */
    suspend fun getCompetitionControlsById(id: String, gameId: String, tabContext: String): Either<CompetitionControls, Exception>
    /** The controls without a tab context, for callers that name the game id the year. */
    suspend fun getCompetitionControlsById(competitionId: String, year: String): Either<CompetitionControls, Exception> =
        getCompetitionControlsById(competitionId, year, "")
    suspend fun getGamesCompetitionSchedule(competitionIdentifier: String): Either<List<CompetitionScheduleEvent>, Exception>
    /**
     * filters has the same GamesFiltersMap type that getFilters returns, so saved filters can be
     * passed straight in.
     */
    suspend fun getCompetitionLeaderboard(page: Int, competition: Competition, filters: GamesFiltersMap, isRefresh: Boolean): Either<Leaderboard, Exception>
    suspend fun getCompetitionRank(athleteId: String, compId: String, forceNetwork: Boolean): Either<AthleteCompetitionRanks, Exception>
    suspend fun getCompetitionRankWithWorkouts(athleteId: String, compId: String): Either<AthleteCompetitionRanks, Exception>
    /**
     * Takes a CustomLeaderboard of the kind getCustomLeaderboards lists, plus a page number and a
     * force flag like the affiliate form.
     */
    suspend fun getCustomLBLeaderboard(n: Int, customLB: CustomLeaderboard, forceNetwork: Boolean): Either<Leaderboard, Exception>
    suspend fun getCustomLeaderboards(forceNetwork: Boolean): Either<List<CustomLeaderboard>, Exception>
    /**
     * teamId is an Int, while athlete and competition ids are strings.
     */
    suspend fun getTeamCompetitionsWithScores(teamId: Int, competitionId: String, allCompetitions: Boolean): Either<TeamCompetitions, Exception>
    suspend fun getLevels(athleteId: String): Either<List<Level>, Exception>
    suspend fun getHashtags(query: String): Either<List<String>, Exception>
    /**
     * There are two lookup forms: by a FilterType with a context string, or by a key directly;
     * getFiltersCacheKey builds such a key from a FilterType and an athlete or team id.
     */
    fun getFilters(type: FilterType, context: String): GamesFiltersMap
    fun getFiltersCacheKey(filterType: FilterType, athleteOrTeamId: String): String
    fun getFilters(key: String): GamesFiltersMap
    /**
     * saveFilters has the same two forms, by key or by FilterType and id; neither suspends, so no
     * coroutine is needed to save.
     */
    fun saveFilters(key: String, filters: GamesFiltersMap)
    fun saveFilters(filterType: FilterType, filters: GamesFiltersMap, athleteOrTeamId: String)
}
