/*
 * Serves competition, leaderboard, athlete, score, rank and filter data by checking short-lived
 * cache4k in-memory caches first and falling back to GamesApi, storing successful results under
 * keys built from the request arguments. Results use Either with the value on Left and the error
 * on Right, and a failed call is never cached. The full competition list also passes through a
 * SQLDelight table guarded by a timestamp in unencrypted settings, giving a memory, then database,
 * then network order. Filters are split on save: keys in DISK_FILTER_KEYS go to settings as JSON,
 * the rest to a seven-day memory cache, and reads merge both. Several getters take forceNetwork to
 * skip the cache lookup.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.CompetitionScheduleEvent
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Either.Left
import com.syvevex.mobile.consumer.common.data.models.Either.Right
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.toGamesFilters
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.data.models.Team
import com.syvevex.mobile.consumer.common.data.models.TeamCompetitions
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.domain.UseCase
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.common.util.JsonUtil
import com.syvevex.mobile.consumer.db.AppDatabase
import com.syvevex.mobile.consumer.tables.Competition
import app.cash.sqldelight.TransactionWithoutReturn
import io.github.reactivecircus.cache4k.Cache
import korlibs.time.DateTime
import korlibs.time.TimeSpan
import korlibs.time.hours as timeSpanHours
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.koin.core.component.inject
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.days

class GamesRepositoryImpl : UseCase(), GamesRepository {

    // Dependencies resolved lazily from the root Koin scope
    internal val settingsDelegate by inject<SettingsDelegate>()
    val gamesApi by inject<GamesApi>()
    val db by inject<AppDatabase>()
    val json by inject<Json>()

    /**
     * Reading db here resolves the lazy Koin injection while the repository is being constructed,
     * so AppDatabase must already be registered with Koin at that point.
     */
    private val competitionDao = db.competitionQueries

    /**
     * Empties the saved competitions; run in a database transaction when the public cached data is
     * cleared.
     */
    val transactionBlock: TransactionWithoutReturn.() -> Unit = { competitionDao.deleteAll() }

    /**
     * Keyed by competition id but read back as a whole: getAllCompetitions returns all unexpired
     * values rather than looking up one key.
     */
    val allCompetitionsInMemoryCache = Cache.Builder<String, Competition>()
        .expireAfterWrite(5.minutes)
        .build()
    val recentCompetitionsInMemoryCache = Cache.Builder<String, Competition>()
        .expireAfterWrite(10.minutes)
        .build()
    /**
     * Holds a single entry under the fixed key 1L, the first competition of the last non-empty
     * active-competitions response.
     */
    val activeCompetitionInMemoryCache = Cache.Builder<Long, Competition>()
        .expireAfterWrite(5.minutes)
        .build()

    /**
     * Keys are the competition id, with "division" plus the division appended when one is given,
     * as built in getCompetitionWorkouts.
     */
    val competitionWorkoutsInMemoryCache = Cache.Builder<String, List<CompetitionWorkout>>()
        .expireAfterWrite(5.minutes)
        .build()
    val athleteCompetitionsInMemoryCache = Cache.Builder<String, AthleteCompetitions>()
        .expireAfterWrite(10.minutes)
        .build()
    val athleteTeamsInMemoryCache = Cache.Builder<String, List<Team>>()
        .expireAfterWrite(10.minutes)
        .build()
    /**
     * Active-competition scores keyed by athlete id alone; scores for a specific year live in the
     * next cache under "athleteId-year".
     */
    val userActiveCompetitionScoresInMemoryCache = Cache.Builder<String, AthleteCompetitions>()
        .expireAfterWrite(10.minutes)
        .build()
    val userCompetitionScoresByYearInMemoryCache = Cache.Builder<String, AthleteCompetitions>()
        .expireAfterWrite(10.minutes)
        .build()
    private val teamCompetitionsWithScoresInMemoryCache = Cache.Builder<String, TeamCompetitions>()
        .expireAfterWrite(10.minutes)
        .build()
    /**
     * Bounded to 50 athletes; cache4k evicts entries past that size as well as ten minutes after
     * they are written.
     */
    val competitionAthletesCache = Cache.Builder<String, CompetitionAthlete>()
        .expireAfterWrite(10.minutes)
        .maximumCacheSize(50L)
        .build()
    val athleteHistoryCache = Cache.Builder<String, Any>()
        .expireAfterWrite(10.minutes)
        .maximumCacheSize(40L)
        .build()

    /**
     * Shared by affiliate, competition and custom leaderboards; the key suffixes keep them apart,
     * and a forced affiliate or competition refresh clears the whole cache, custom entries
     * included.
     */
    val leaderboardCache = Cache.Builder<String, Leaderboard>()
        .expireAfterWrite(10.minutes)
        .maximumCacheSize(20L)
        .build()
    /**
     * Read by getFilters only for FilterType.AFFILIATE, which falls back to an empty map on a
     * miss.
     */
    val affiliateLeaderboardFiltersCache = Cache.Builder<String, GamesFiltersMap>()
        .expireAfterWrite(10.minutes)
        .build()
    /**
     * Single entry under the fixed key 1 holding the full custom leaderboard list.
     */
    val customLeaderboardsCache = Cache.Builder<Int, List<CustomLeaderboard>>()
        .expireAfterWrite(1.hours)
        .build()
    val competitionControlsCache = Cache.Builder<String, CompetitionControls>()
        .expireAfterWrite(1.hours)
        .build()
    private val levelsCache = Cache.Builder<String, List<Level>>()
        .expireAfterWrite(1.hours)
        .build()
    /**
     * Holds the non-disk part of each saved filter map, keyed like its settings entry, for seven
     * days after the last save.
     */
    private val filtersCache = Cache.Builder<String, GamesFiltersMap>()
        .expireAfterWrite(7.days)
        .build()
    private val competitionScheduleCache = Cache.Builder<String, List<CompetitionScheduleEvent>>()
        .expireAfterWrite(5.minutes)
        .build()
    private val competitionRankCache = Cache.Builder<String, AthleteCompetitionRanks>()
        .expireAfterWrite(10.minutes)
        .build()
    /**
     * Uses the same "athleteId_compId" key format as competitionRankCache but is a separate cache,
     * so plain ranks and ranks with workouts never overwrite each other.
     */
    private val competitionRankWithWorkoutsCache = Cache.Builder<String, AthleteCompetitionRanks>()
        .expireAfterWrite(10.minutes)
        .build()

    override suspend fun getActiveCompetition(
    ): Either<Competition, Exception> {
        // A hit returns before any network call; once the entry expires after five minutes the
        // next call fetches again.
        activeCompetitionInMemoryCache.get(1L)?.let { activeCompetition ->
            return Left(activeCompetition)
        }

        // On a successful fetch the lambda builds the result from the list: an empty list becomes
        // ApiError 400 and nothing is cached.
        return gamesApi.getActiveCompetitions().then { activeCompetitions ->
            if (activeCompetitions.isNotEmpty()) {
                activeCompetitionInMemoryCache.put(1L, activeCompetitions.first())
                Left(activeCompetitions.first())
            } else {
                Right(ApiError(400, "no active competition"))
            }
        }
    }

    override suspend fun getAffiliateLeaderboard(
        n: Int,
        comp: Competition,
        filterMap: GamesFiltersMap,
        forceNetwork: Boolean,
    ): Either<Leaderboard, Exception> {
        val filterHash = filterMap.hashCode()
        val compHash = comp.hashCode()
        // Example: a competition hashing to 123, filters hashing to 456 and n = 2 give
        // "123:456-2-affiliate-lb"; equal competitions with equal filter maps therefore share an
        // entry.
        val key = "$compHash:$filterHash-$n-affiliate-lb"

        // Forcing the network drops every leaderboard entry, not just this key, before the fresh
        // result is stored.
        if (forceNetwork) leaderboardCache.invalidateAll()
        if (!forceNetwork) {
            leaderboardCache.get(key)?.let { lb ->
                return Left(lb)
            }
        }
        return gamesApi.getAffiliateLeaderboard(n, comp, filterMap).also { leaderboard ->
            if (leaderboard is Left) {
                leaderboardCache.put(key, leaderboard.value)
            }
        }
    }

    override suspend fun getAllCompetitions(
    ): Either<List<Competition>, Exception> {
        // Taken once in milliseconds so the freshness check and the timestamp saved below use the
        // same instant.
        val timeNow = System.currentTimeMillis().toDouble()
        // Any unexpired entry short-circuits the call and returns all cached competitions.
        allCompetitionsInMemoryCache.asMap().values.toList()
            .let { inMemoryComps ->
                if (inMemoryComps.isNotEmpty()) {
                    return Left(inMemoryComps)
                }
            }

        // treat the persist cache as if we are checking if it is needed from source of truth before pulling from network
        val lastUpdatedAllCompsTimestamp = settingsDelegate.unencrypted.getDoubleOrNull("KEY_LAST_SAVED_ALL_COMPETITIONS")
        // serve persisted comps if they were saved within the persistent cache interval
        if (lastUpdatedAllCompsTimestamp != null && DateTime(lastUpdatedAllCompsTimestamp) + allCompetitionsPersistentCacheInterval >= DateTime(timeNow)) {
            // Inside the 24-hour window, non-empty database rows are copied into memory and
            // returned, while an empty table falls through to a network call that does not refresh
            // the saved timestamp. Example: saved at T, a call at T + 23 h lands here, one at T +
            // 25 h goes to the network path below.
            competitionDao.getAllCompetitions().executeAsList().let { localDbComps ->
                if (localDbComps.isNotEmpty()) {
                    saveAllCompetitionsInMemory(localDbComps)
                }
                if (localDbComps.isNotEmpty()) {
                    return Left(localDbComps)
                }
            }
            return getAllCompetitionsFromNetwork()
        }
        // get all comps if needed
        val compsEither = getAllCompetitionsFromNetwork().also { networkEither ->
            if (networkEither is Left) { // if the network get was was successful, update persist cache for source of truth
                // The timestamp is written only on this path and only on success, so after a
                // failed fetch it stays stale and the next call with an empty memory cache tries
                // the network again.
                settingsDelegate.unencrypted.putDouble("KEY_LAST_SAVED_ALL_COMPETITIONS", timeNow)
            }
        }

        return compsEither
    }

    /**
     * On success the list is put in memory and each competition is inserted inside one database
     * transaction; on failure neither store changes.
     */
    suspend fun getAllCompetitionsFromNetwork(): Either<List<Competition>, Exception> {
        return gamesApi.getAllCompetitions().also { allCompsEither ->
            if (allCompsEither is Left) {
                val competitions = allCompsEither.value
                saveAllCompetitionsInMemory(competitions)
                // persist the fetched comps to the local database
                competitionDao.transaction {
                    competitions.forEach { competition ->
                        competitionDao.insert(competition)
                    }
                }
            }
        }
    }

    /**
     * An empty list clears the cache; a non-empty one adds or overwrites entries by id without
     * removing ids absent from the list.
     */
    fun saveAllCompetitionsInMemory(competitions: List<Competition>) {
        if (competitions.isEmpty()) {
            allCompetitionsInMemoryCache.invalidateAll()
        } else {
            competitions.forEach { competition ->
                allCompetitionsInMemoryCache.put(competition.id, competition)
            }
        }
    }

    override suspend fun getAthleteCompetitions(
        athleteId: String,
    ): Either<AthleteCompetitions, Exception> {
        athleteCompetitionsInMemoryCache.get(athleteId)?.let { inMemComps ->
            return Left(inMemComps)
        }

        return getAthleteCompetitionsFromNetwork(athleteId)
    }
    /**
     * Always calls the API and replaces the athlete's cached entry on success, so
     * getAthleteCompetitions serves the new value until it expires.
     */
    override suspend fun getAthleteCompetitionsFromNetwork(
        athleteId: String,
    ): Either<AthleteCompetitions, Exception> {
        return gamesApi.getAthleteCompetitions(athleteId).also { athleteCompetitionEither ->
            if (athleteCompetitionEither is Left) {
                athleteCompetitionsInMemoryCache.put(athleteId, athleteCompetitionEither.value)
            }
        }
    }

    /**
     * Always calls the API; a successful team list is stored under the athlete id.
     */
    override suspend fun getAthleteTeamsFromNetwork(
        athleteId: String,
    ): Either<List<Team>, Exception> {
        return gamesApi.getAthleteTeams(athleteId).also { teamsEither ->
            if (teamsEither is Left) {
                athleteTeamsInMemoryCache.put(athleteId, teamsEither.value)
            }
        }
    }

    override suspend fun getAthleteActiveCompetitionWithScores(
        athleteId: String,
        forceNetwork: Boolean,
        year: String?, // null requests the active competition scores
    ): Either<AthleteCompetitions, Exception> {
        if (!forceNetwork) {
            // A null year reads the active-scores cache keyed by athlete id; any other year reads
            // the per-year cache keyed "athleteId-year", the same key the network method writes.
            if (year == null) {
                userActiveCompetitionScoresInMemoryCache.get(athleteId)?.let { activeCompetitionScores ->
                    return Left(activeCompetitionScores)
                }
            } else {
                userCompetitionScoresByYearInMemoryCache.get("$athleteId-$year")?.let { activeCompetitionScores ->
                    return Left(activeCompetitionScores)
                }
            }
        }

        // Forced calls and cache misses both end here, and the network method fills whichever
        // cache matches the year argument.
        return getAthleteActiveCompetitionWithScoresNetwork(athleteId, year)
    }

    override suspend fun getCompetitionWorkoutsFromNetwork(
        comp: Competition,
        division: String?,
        inMemoryKey: String,
    ): Either<List<CompetitionWorkout>, Exception> {
        return gamesApi.getWorkoutsForCompetition(comp, division).also { competitionWorkoutsEither ->
            if (competitionWorkoutsEither is Left) {
                competitionWorkoutsInMemoryCache.put(inMemoryKey, competitionWorkoutsEither.value)
            }
        }
    }
    override suspend fun getAthleteActiveCompetitionWithScoresNetwork(
        athleteId: String,
        year: String?,
    ): Either<AthleteCompetitions, Exception> {
        // A year selects the by-year endpoint and cache and returns early; otherwise the
        // active-competition endpoint and cache are used.
        if (year != null) {
            return gamesApi.getAthleteCompetitionsByYear(athleteId, year).also {  scoresEither ->
                if (scoresEither is Left) {
                    userCompetitionScoresByYearInMemoryCache.put("$athleteId-$year", scoresEither.value)
                }
            }

        }
        return gamesApi.getAthleteActiveCompetitionsWithScores(athleteId).also { athleteCompetitionWithScoresEither ->
            if (athleteCompetitionWithScoresEither is Left) {
                userActiveCompetitionScoresInMemoryCache.put(athleteId, athleteCompetitionWithScoresEither.value)
            }
        }
    }

    override suspend fun getCompetitionWorkouts(
        comp: Competition,
        division: String?,
        forceNetwork: Boolean,
    ): Either<List<CompetitionWorkout>, Exception> {
        // Example: competition id "c1" with division "2" gives "c1division2"; a null division
        // leaves just "c1".
        var inMemoryKey = comp.id
        division?.let { inMemoryKey += "division$division" }

        if (!forceNetwork) {
            competitionWorkoutsInMemoryCache.get(inMemoryKey)?.let { inMemComps ->
                if (inMemComps.isNotEmpty()) {
                    return Left(inMemComps)
                }
            }
        }

        return getCompetitionWorkoutsFromNetwork(comp, division, inMemoryKey)
    }

    override suspend fun getCompetition(
        compType: String,
        year: Int,
    ): Either<Competition, Exception> {
        // Example: with the current year Y, requests for Y - 1 and later try the recent list
        // first; older years go straight to getAllCompetitions.
        val currYear = DateTime(System.currentTimeMillis()).yearInt
        if (year >= currYear - 1) { // only check the recent comps api since we know it is likely to include the requested comp, otherwise check all comps since we don't know the requested comp
            // The recent list is read without forcing the network, and if that fetch fails its
            // error is returned without trying the full list.
            when (val recentCompsEither = getRecentCompetitions(false)) {
                is Left -> {
                    // A match needs both year and type; no match in the recent list falls through
                    // to the full list below.
                    val comp = recentCompsEither.value.find { it.year == year && it.type == compType }
                    if (comp != null) {
                        return Left(comp)
                    }
                }
                is Right -> return recentCompsEither
            }
        }

        return getAllCompetitions().then { competitions ->
            val comp = competitions.find { it.year == year && it.type == compType }
            if (comp != null) {
                Left(comp)
            } else {
                val err = ApiError(404, "Comp $compType $year not found in all comps")
                Right(err)
            }
        }
    }
    override suspend fun getRecentCompetitions(
        forceNetwork: Boolean,
    ): Either<List<Competition>, Exception> {
        if (!forceNetwork) {
            // Any unexpired entry returns the whole cached set, the same pattern
            // getAllCompetitions uses.
            recentCompetitionsInMemoryCache.asMap().values.toList().let { inMemoryComps ->
                if (inMemoryComps.isNotEmpty()) {
                    return Left(inMemoryComps)
                }
            }
        }

        return getRecentCompetitionsFromNetwork()
    }
    override suspend fun getRecentCompetitionsFromNetwork(): Either<List<Competition>, Exception> {
        // The API receives the previous calendar year, taken from the device clock.
        val year = DateTime(System.currentTimeMillis()).yearInt - 1
        return gamesApi.getRecentCompetitions(year).also { recentCompsEither ->
            if (recentCompsEither is Left) {
                // An empty success clears the cache so old entries are not served; otherwise
                // entries are added by id without removing others.
                if (recentCompsEither.value.isEmpty()) {
                    recentCompetitionsInMemoryCache.invalidateAll()
                } else {
                    recentCompsEither.value.forEach { competition ->
                        recentCompetitionsInMemoryCache.put(competition.id, competition)
                    }
                }
            }
        }
    }

    override suspend fun getCompetitionAthlete(
        athleteId: String,
    ): Either<CompetitionAthlete, Exception> {
        competitionAthletesCache.get(athleteId)?.let { athlete ->
            return Left(athlete)
        }
        return gamesApi.getAthlete(athleteId).also { either ->
            if (either is Left) {
                val athlete = either.value
                competitionAthletesCache.put(athleteId, athlete)
            }
        }

    }

    override suspend fun getCompetitionControlsById(
        id: String,
        gameId: String,
        tabContext: String,
    ): Either<CompetitionControls, Exception> {
        // The tab context is part of this key, so controls are cached separately for each tab
        // context of the same competition and game id.
        val key = "KEY_LAST_SAVED_COMPETITION_CONTROLS:$id-$gameId-$tabContext"
        competitionControlsCache.get(key)?.let { competitionControls ->
            return Left(competitionControls)
        }

        return gamesApi.getCompetitionControlsById(id, gameId, tabContext).also { either ->
            if (either is Left) {
                val competitionControls = either.value
                competitionControlsCache.put(key, competitionControls)
            }
        }
    }
    override suspend fun getGamesCompetitionSchedule(
        compId: String,
    ): Either<List<CompetitionScheduleEvent>, Exception> {
        val key = "schedule-$compId"

        competitionScheduleCache.get(key)?.let { competitionSchedule ->
            return Left(competitionSchedule)
        }

        return gamesApi.getGamesCompetitionSchedule(compId).also { either ->
            if (either is Left) {
                val competitionSchedule = either.value
                competitionScheduleCache.put(key, competitionSchedule)
            }
        }
    }

    override suspend fun getCompetitionLeaderboard(
        n: Int,
        comp: Competition,
        filterMap: GamesFiltersMap,
        forceNetwork: Boolean,
    ): Either<Leaderboard, Exception> {
        val filterHash = filterMap.hashCode()
        val compHash = comp.hashCode()
        // Same key scheme as the affiliate leaderboard but with a "-competition-lb" suffix, so the
        // two kinds never share an entry in leaderboardCache.
        val key = "$compHash:$filterHash-$n-competition-lb"

        if (forceNetwork) leaderboardCache.invalidateAll()
        if (!forceNetwork) {
            leaderboardCache.get(key)?.let { lb ->
                return Left(lb)
            }
        }
        return gamesApi.getCompetitionLeaderboard(n, comp, filterMap).also { leaderboard ->
            if (leaderboard is Left) {
                leaderboardCache.put(key, leaderboard.value)
            }
        }
    }

    override suspend fun getCompetitionRank(
        athleteId: String,
        compId: String,
        forceNetwork: Boolean,
    ): Either<AthleteCompetitionRanks, Exception> {
        // Example: athlete "7" and competition "c1" give "7_c1".
        val key = "${athleteId}_$compId"

        if (!forceNetwork) {
            competitionRankCache.get(key)?.let { ranks ->
                return Left(ranks)
            }
        }

        return gamesApi.getCompetitionRank(athleteId, compId).also { either ->
            if (either is Left) {
                val ranks = either.value
                competitionRankCache.put(key, ranks)
            }
        }
    }

    override suspend fun getCompetitionRankWithWorkouts(
        athleteId: String,
        compId: String,
    ): Either<AthleteCompetitionRanks, Exception> {
        val key = "${athleteId}_$compId"

        competitionRankWithWorkoutsCache.get(key)?.let { ranks ->
            return Left(ranks)
        }

        return gamesApi.getCompetitionRankWithWorkouts(athleteId, compId).also { either ->
            if (either is Left) {
                val ranks = either.value
                competitionRankWithWorkoutsCache.put(key, ranks)
            }
        }
    }

    override suspend fun getCustomLBLeaderboard(
        n: Int,
        customLB: CustomLeaderboard,
        forceNetwork: Boolean,
    ): Either<Leaderboard, Exception> {
        // Keyed by identifier and n; here forceNetwork only skips the lookup and, unlike the other
        // leaderboards, leaves other entries in place.
        val key = "${customLB.identifier}-$n"

        if (!forceNetwork) {
            leaderboardCache.get(key)?.let { lb ->
                return Left(lb)
            }
        }
        return gamesApi.getCustomLeaderboard(customLB, n).also { leaderboard ->
            if (leaderboard is Left) {
                leaderboardCache.put(key, leaderboard.value)
            }
        }
    }

    override suspend fun getCustomLeaderboards(forceNetwork: Boolean): Either<List<CustomLeaderboard>, Exception> {
        if (!forceNetwork) {
            customLeaderboardsCache.get(1)?.let { lb ->
                if (lb.isNotEmpty()) {
                    return Left(lb)
                }
            }
        }

        return gamesApi.getCustomLeaderboards().also { customLeaderboardsEither ->
            if (customLeaderboardsEither is Left) {
                customLeaderboardsCache.put(1, customLeaderboardsEither.value)
            }
        }
    }
    override suspend fun getTeamCompetitionsWithScores(
        teamId: Int,
        formId: String,
        forceNetwork: Boolean,
    ): Either<TeamCompetitions, Exception> {
        // Example: team 12 and form "f" give "12-f".
        val key = "$teamId-$formId"

        if (!forceNetwork) {
            teamCompetitionsWithScoresInMemoryCache.get(key)?.let { comps -> return Left(comps) }
        }

        return gamesApi.getTeamCompetitionsWithScores(teamId, formId).also { either ->
            if (either is Left) {
                val comps = either.value
                teamCompetitionsWithScoresInMemoryCache.put(key, comps)
            }
        }
    }

    override suspend fun getLevels(athleteId: String): Either<List<Level>, Exception> {
        levelsCache.get(athleteId)?.let { levels ->
            if (levels.isNotEmpty()) {
                return Left(levels)
            }
        }

        return gamesApi.getLevels(athleteId)
            .also { levelsEither ->
                if (levelsEither is Left) {
                    levelsCache.put(athleteId, levelsEither.value)
                }
            }
    }

    override suspend fun getHashtags(query: String): Either<List<String>, Exception> {
        // Not cached; each successful response is reduced to the hashtag labels.
        return gamesApi.getHashtags(query).then { hashtags -> Left(hashtags.map { it.label }) }
    }

    override fun getFilters(filterType: FilterType, athleteOrTeamId: String): GamesFiltersMap {
        val key = getFiltersCacheKey(filterType, athleteOrTeamId)
        // Affiliate filters come from their memory cache and never from settings; the other types
        // merge settings and memory through getFilters(key).
        return when (filterType) {
            FilterType.LEADERBOARD, FilterType.WORKOUTS, FilterType.SHOWS, FilterType.PROFILE -> getFilters(key)
            FilterType.AFFILIATE -> {
                val cachedFilters = affiliateLeaderboardFiltersCache.get(key)
                cachedFilters ?: hashMapOf()
            }
        }
    }

    override fun getFiltersCacheKey(filterType: FilterType, athleteOrTeamId: String): String {
        return when (filterType) {
            FilterType.LEADERBOARD -> "KEY_LEADERBOARD_FILTERS_$athleteOrTeamId"
            // Affiliate filters use one fixed key, so athleteOrTeamId has no effect for them.
            FilterType.AFFILIATE -> "KEY_AFFILIATE_FILTERS"
            FilterType.WORKOUTS -> "KEY_WORKOUTS_FILTERS_$athleteOrTeamId"
            FilterType.SHOWS -> "KEY_SHOWS_FILTERS_$athleteOrTeamId"
            FilterType.PROFILE -> "KEY_PROFILE_FILTERS_$athleteOrTeamId"
        }
    }

    override fun getFilters(key: String): GamesFiltersMap {
        val settings = settingsDelegate.unencrypted

        // Merges JSON saved in settings, which holds the disk keys, with the in-memory map holding
        // the rest.
        val cachedFilters = filtersCache.get(key) ?: hashMapOf()
        var diskFilters = hashMapOf<String, GamesFilter>()
        // If decoding throws, diskFilters stays empty and saveFilters(key, empty map) replaces the
        // stored JSON with an empty object and the memory entry with an empty map; this call still
        // returns the cachedFilters read above.
        try {
            diskFilters = settings
                .getStringOrNull(key)?.let {
                    // The string is parsed into a JsonObject and converted with toGamesFilters; a
                    // missing settings entry yields an empty map.
                    json.decodeFromString<JsonObject>(it).toGamesFilters()
                }
                ?: hashMapOf()
        } catch (e: java.lang.Exception) {
            // on error, reset the filters
            saveFilters(key, diskFilters)
        }
        // For a key present in both maps the in-memory value wins, because the right-hand map of +
        // overrides the left.
        return (diskFilters + cachedFilters)
    }

    override fun saveFilters(filterType: FilterType, filters: GamesFiltersMap, athleteOrTeamId: String) =
        saveFilters(getFiltersCacheKey(filterType, athleteOrTeamId), filters)

    override fun saveFilters(key: String, filters: GamesFiltersMap) {
        val settings = settingsDelegate.unencrypted

        // Example: a map with division, year and competition stores division in settings and keeps
        // year and competition in memory.
        val nonDiskFilters = filters.filterKeys {!DISK_FILTER_KEYS.contains(it)}.toMutableMap()
        val diskFilters = filters.filterKeys {DISK_FILTER_KEYS.contains(it)}
        // Each disk filter is encoded on its own; one that throws is logged and dropped while the
        // rest are still saved.
        val filtersJson = diskFilters.mapValues { (key, filter) ->
            try {
                JsonUtil.json.encodeToJsonElement(GamesFilter.serializer(), filter)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }.filterValues { it != null }.mapValues {
            it.value!!
        }.let {JsonObject(it)}

        // the 'final' filter only applies to finals competitions from 2024 on
        nonDiskFilters["competition"]?.let { compFilter ->
            var year = nonDiskFilters["year"]?.value?.toInt()
            // Without a year filter the device's current year is used. Example: competition
            // "finals" with a year below 2024 removes "final", while 2024 or later keeps it; only
            // the in-memory part is touched, since "final" is not a disk key.
            if (year == null) {
                year = DateTime(System.currentTimeMillis()).yearInt
            }
            if (compFilter.value == "finals" && year < 2024) {
                nonDiskFilters.remove("final")
            }
        }

        // The settings JSON is replaced whole, so a disk key missing from filters is removed from
        // storage; the memory entry is replaced too, restarting its seven-day expiry.
        settings.putString(key, json.encodeToString(JsonObject.serializer(), filtersJson))
        filtersCache.put(key, nonDiskFilters)
    }

    companion object {
        /**
         * Freshness window for the database copy of all competitions, compared with the timestamp
         * saved after a successful full fetch.
         */
        val allCompetitionsPersistentCacheInterval: TimeSpan = 24.timeSpanHours

        // these filter keys are persisted to disk instead of being kept only for the session
        val DISK_FILTER_KEYS = listOf(
            "division",
            "division_category",
            "gender_by_category",
            "division_by_gender",
        )
    }
}
