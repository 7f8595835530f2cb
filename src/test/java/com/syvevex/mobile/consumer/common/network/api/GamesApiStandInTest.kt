/*
 * Calls GamesApi directly against a StubServer, with Koin set up by startStandInKoin and no extra
 * modules. Each test starts the server and Koin, and stops them afterwards. The calls cover a
 * filtered leaderboard page and an error answer that comes back as ApiError.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.ApiError
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.tables.Competition
import com.syvevex.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The app's API classes against the stand-in server, with Koin holding what the app registers for
 * them (startStandInKoin).
 */
@RunWith(RobolectricTestRunner::class)
class GamesApiStandInTest {
    private val server = StubServer(0)

    @Before
    fun start() {
        startStandInKoin(server.start().baseUrl)
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Here the id is "open2025" and the numerical id "102", unlike the copy used by the repository
     * test.
     */
    private val open2025 = Competition(
        "open2025", "102", null, "The 2025 Open", "open", 2025, true, "open", null, null, null, null,
        null, null, null, "1", null, false, null, null, null, null
    )

    @Test
    fun leaderboardPageForTheChosenDivisionComesBackWithItsRanks() = runBlocking {
        // The division filter goes out under its query key "division_by_gender", with value "2".
        val filters = mapOf("division_by_gender" to GamesFilter(value = "2", display = "Women"))
        // The first argument asks for page 2.
        val board = (GamesApi().getCompetitionLeaderboard(2, open2025, filters) as Either.Left).value

        // Page 2 holds overall ranks 6 and 7.
        assertEquals(2, board.pagination.currentPage)
        assertEquals(listOf("6" to "Tove Brightwater", "7" to "Mara Quillfeather"), board.rows.map { it.overallRank to it.competitorName })
        // A workout without a valid score is pending.
        assertEquals(listOf(false, false, true), board.rows[1].scores.map { it.isPending })
    }

    @Test
    fun errorAnswerComesBackAsApiErrorWithItsCodeAndBody() = runBlocking {
        // An unknown athlete comes back as Either.Right holding an ApiError.
        val error = (GamesApi().getAthlete("99999") as Either.Right).value as ApiError

        assertEquals(404, error.code)
        // The stand-in's error body has no "description", so the whole body is the message.
        assertEquals("""{"error":404,"message":"no athlete 99999"}""", error.message)
    }
}
