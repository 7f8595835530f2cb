/*
 * Exercises the generated database queries under Robolectric: upserting, reading back and deleting
 * competitions, and upserting user–athlete follow pairs. Each test builds rows, writes them
 * through the queries and compares what the queries return.
 */
package com.syvevex.mobile.consumer.db

import com.syvevex.mobile.consumer.common.data.local.DriverFactory
import com.syvevex.mobile.consumer.tables.Competition
import com.syvevex.mobile.consumer.tables.UserAthleteFollowings
import korlibs.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * JUnit creates a new instance per test, so each test opens its own driver.
     */
    private val db = AppDatabase(DriverFactory(RuntimeEnvironment.getApplication()).createDriver())

    /**
     * Only the id, the numeric id ("1" followed by the id), the name and the start time vary;
     * every other column is fixed.
     */
    private fun competition(id: String, start: DateTime?) = Competition(
        id, "1$id", null, "Open $id", "open", 2024, true, "open", start, null, null, null,
        "The Open", null, "provider", "1", null, false, null, null, null, null,
    )

    @Test
    fun competitionsUpsertReadBackAndDeleteThoseNotInTheList() {
        val queries = db.competitionQueries
        // Including a start time checks that a DateTime survives the round trip through the
        // database.
        val a = competition("a", DateTime(2024, 2, 29, 17, 0, 0))
        val b = competition("b", null)
        queries.upsert(listOf(a, b))
        // The results are compared as sets, so the order of getAllCompetitions does not matter.
        assertEquals(setOf(a, b), queries.getAllCompetitions().executeAsList().toSet())

        val b2 = b.copy(name = "Renamed", is_active = false)
        val c = competition("c", DateTime(2025, 3, 1, 9, 30, 15))
        // a is not in this list, so the upsert must delete it; b is replaced by b2 and c is added.
        queries.upsert(listOf(b2, c))
        assertEquals(setOf(b2, c), queries.getAllCompetitions().executeAsList().toSet())

        queries.deleteAll()
        assertTrue(queries.getAllCompetitions().executeAsList().isEmpty())
    }

    @Test
    fun followingsUpsertKeepsOneRowPerPair() {
        val queries = db.userAthleteFollowingsQueries
        queries.upsert(UserAthleteFollowings("u1", "7"))
        // Upserting the same pair twice must still leave a single row.
        queries.upsert(UserAthleteFollowings("u1", "7"))
        queries.upsert(UserAthleteFollowings("u1", "8"))
        queries.upsert(UserAthleteFollowings("u2", "9"))
        // u2's row is excluded, and the ids are sorted because the query's order is not asserted.
        assertEquals(listOf("7", "8"), queries.findFollowedAthletesByUserId("u1").executeAsList().map { it.athlete_id }.sorted())
        assertTrue(queries.doesUserFollowAthlete("u1", "8").executeAsOne())
        assertFalse(queries.doesUserFollowAthlete("u1", "9").executeAsOne())
    }
}
