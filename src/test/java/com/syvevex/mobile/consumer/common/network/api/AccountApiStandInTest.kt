/*
 * Calls CrossFitApi's follow and benchmark endpoints as user "2001" against a StubServer. Before
 * each test, Koin starts on the server and signIn runs. A write is made first and then read back
 * to check it.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.signIn
import com.syvevex.mobile.consumer.common.startAppKoin
import com.syvevex.mobile.consumer.common.stopAppKoin
import com.syvevex.stubs.StubServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The signed-in user's follows and benchmarks through CrossFitApi and the bearer client. */
@RunWith(RobolectricTestRunner::class)
class AccountApiStandInTest {
    private val server = StubServer(0)

    @Before
    fun start() {
        startAppKoin(server.start().baseUrl)
        // signIn runs before every test, because these calls go through the bearer client.
        runBlocking { signIn() }
    }

    @After
    fun stop() = stopAppKoin(server)

    @Test
    fun aFollowedAthleteJoinsTheFollowingList() = runBlocking {
        val api = CrossFitApi()
        // follow returns the new link as user_id and athlete_id.
        val follow = (api.follow("2001", "2002") as Either.Left).value
        assertEquals("2001" to "2002", follow.user_id to follow.athlete_id)

        val following = (api.getFollowing("2001") as Either.Left).value
        assertEquals(setOf("2003", "2006", "2002"), following.map { it.athlete_id }.toSet())
    }

    @Test
    fun anUpdatedBenchmarkIsReadBack() = runBlocking {
        val api = CrossFitApi()
        val fran = (api.getUserBenchmark("2001") as Either.Left).value.single { it.name == "fran" }
        // The cast fails the test if the update returns an error.
        api.updateBenchmarks("2001", listOf(fran.copy(value = 170))) as Either.Left

        // A fresh read returns 170 for fran.
        assertEquals(170, (api.getUserBenchmark("2001") as Either.Left).value.single { it.name == "fran" }.value)
    }
}
