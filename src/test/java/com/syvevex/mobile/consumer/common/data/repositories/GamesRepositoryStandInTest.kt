/*
 * Tests GamesRepositoryImpl and the use cases built on it against a StubServer. Before each test
 * the server starts, and Koin is built through startStandInKoin plus a module holding the
 * database, GamesApi and the repository. After each test Koin stops, then the server. Several
 * tests stop the server partway through. A success after that point must come from the database,
 * the in-memory cache or saved settings, and a failure shows the call still needed the server.
 */
package com.syvevex.mobile.consumer.common.data.repositories

import com.syvevex.mobile.consumer.common.data.local.DriverFactory
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.domain.GetCompetitionAthleteUseCase
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.domain.GetFiltersUseCase
import com.syvevex.mobile.consumer.common.domain.GetHashtagsUseCase
import com.syvevex.mobile.consumer.common.domain.SaveFiltersUseCase
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.common.network.api.startStandInKoin
import com.syvevex.mobile.consumer.db.AppDatabase
import com.syvevex.mobile.consumer.tables.Competition
import com.syvevex.stubs.StubServer
import kotlin.time.Duration.Companion.minutes
import kotlin.time.TestTimeSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** GamesRepositoryImpl and the use cases on it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class GamesRepositoryStandInTest {
    /**
     * The server is started for each test in start() and read for its baseUrl. It is stopped in
     * stop(), and some tests also stop it themselves.
     */
    private val server = StubServer(0)

    @Before
    fun start() {
        startStandInKoin(server.start().baseUrl, module {
            // The inner get() resolves the application Context from the base module for the SQL
            // driver.
            single { AppDatabase(DriverFactory(get()).createDriver()) }
            single { GamesApi() }
            single<GamesRepository> { GamesRepositoryImpl() }
        })
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    private val open2025 = Competition(
        "102", "102", null, "The 2025 Open", "open", 2025, true, "open", null, null, null, null,
        null, null, null, "1", null, false, null, null, null, null
    )

    @Test
    fun allCompetitionsAreStoredAndTheSecondCallIsServedWithoutTheServer() = runBlocking {
        val repository = get<GamesRepository>(GamesRepository::class.java)
        // The first call reaches the server, and the cast to Either.Left fails the test if it
        // returns an error instead.
        val first = (repository.getAllCompetitions() as Either.Left).value
        // With the server stopped, a Left from the second call must be answered locally.
        server.stop()
        val second = (repository.getAllCompetitions() as Either.Left).value

        assertEquals(9, first.size)
        assertEquals(first.toSet(), second.toSet())
        // The rows read straight from AppDatabase match what the server returned, which shows the
        // first call wrote them to the table.
        val stored = get<AppDatabase>(AppDatabase::class.java).competitionQueries.getAllCompetitions().executeAsList()
        assertEquals(first.toSet(), stored.toSet())
    }

    @Test
    fun competitionAthleteIsServedFromTheCacheUntilItExpires() = runBlocking {
        val repository = get<GamesRepository>(GamesRepository::class.java) as GamesRepositoryImpl
        // cache4k reads its clock from the built cache; a test clock takes the place of the monotonic one.
        val clock = TestTimeSource()
        // The cache is read from the concrete GamesRepositoryImpl, which is why the repository is
        // cast above.
        val cache = repository.competitionAthletesCache
        // Reflection swaps the cache's private timeSource field for the test clock, so that
        // advancing the clock controls expiry.
        cache.javaClass.getDeclaredField("timeSource").apply { isAccessible = true }.set(cache, clock)
        // This first lookup fills the cache from the server.
        assertTrue(repository.getCompetitionAthlete("2001") is Either.Left)
        server.stop()

        // Still Left with the server down, so the answer is the cached entry.
        assertTrue(repository.getCompetitionAthlete("2001") is Either.Left)
        // Eleven minutes is past the entry's lifetime, so the next lookup misses the cache,
        // reaches the stopped server and comes back as Right.
        clock += 11.minutes
        assertTrue(repository.getCompetitionAthlete("2001") is Either.Right)
    }

    @Test
    fun competitionAthleteOrTheServersErrorMessage() = runBlocking {
        val found = GetCompetitionAthleteUseCase()("2001") as GetCompetitionAthleteUseCase.Result.Success
        assertEquals(2001, found.athlete.competitorId)

        // An unknown id gives Error carrying the server's whole error body as its message.
        val missing = GetCompetitionAthleteUseCase()("99999") as GetCompetitionAthleteUseCase.Result.Error
        assertEquals("""{"error":404,"message":"no athlete 99999"}""", missing.message)
    }

    @Test
    fun workoutsControlsKeepOnlyWorkoutsContextsAndAnUnknownCompetitionIsAnError() = runBlocking {
        val result = GetCompetitionControlsUseCase()(GetCompetitionControlsUseCase.Param.Workouts(open2025))
        val controls = (result as GetCompetitionControlsUseCase.Result.Success).compControls.controls
        assertEquals(1, controls.size)
        // The single control left is one whose contexts include "workouts".
        assertTrue(controls.single().contexts!!.contains("workouts"))

        val unknown = open2025.copy(id = "999")
        assertEquals(GetCompetitionControlsUseCase.Result.Error, GetCompetitionControlsUseCase()(GetCompetitionControlsUseCase.Param.Workouts(unknown)))
    }

    @Test
    fun hashtagsComeBackAsLabelsAndAnUnreachableServerIsAnError() = runBlocking {
        // The search text "harbor" comes back as the one label "HarborLights".
        assertEquals(GetHashtagsUseCase.Result.Success(listOf("HarborLights")), GetHashtagsUseCase()("harbor"))

        server.stop()
        // Once the server is down, the use case reports Error and does not throw.
        assertEquals(GetHashtagsUseCase.Result.Error, GetHashtagsUseCase()("granite"))
    }

    @Test
    fun onlyDiskFilterKeysOutliveTheSession() {
        // One filter of each kind is saved under LEADERBOARD and the key "2001": "division" and
        // "sort".
        val filters = mutableMapOf("division" to GamesFilter(value = "2", display = "Women"), "sort" to GamesFilter(value = "1", display = "Rank"))
        SaveFiltersUseCase()(FilterType.LEADERBOARD, filters, "2001")

        // Within the same repository both keys read back.
        assertEquals(setOf("division", "sort"), GetFiltersUseCase()(FilterType.LEADERBOARD, "2001").keys)
        // A new repository has empty session caches and reads the saved filters back from settings.
        assertEquals(mapOf("division" to "2"), GamesRepositoryImpl().getFilters(FilterType.LEADERBOARD, "2001").mapValues { it.value.value })
    }
}
