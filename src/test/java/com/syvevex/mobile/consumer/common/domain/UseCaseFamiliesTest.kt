/*
 * Calls one use case from each non-games repository family against a StubServer and checks both
 * its success value and its error result. startAppKoin and stopAppKoin wrap each test around the
 * server's base URL. Some calls need signIn first, and one check stops the server partway through.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.network.requests.UpdateUserRequest
import com.syvevex.mobile.consumer.common.signIn
import com.syvevex.mobile.consumer.common.startAppKoin
import com.syvevex.mobile.consumer.common.stopAppKoin
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import com.syvevex.stubs.StubServer
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toKotlinLocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * One use case of each repository family besides the games one, with what it makes of the
 * stand-in's error answer.
 */
@RunWith(RobolectricTestRunner::class)
class UseCaseFamiliesTest {
    /**
     * The server is started in start() and handed to stopAppKoin in stop(). One test also stops it
     * earlier.
     */
    private val server = StubServer(0)

    @Before
    fun start() = startAppKoin(server.start().baseUrl)

    @After
    fun stop() = stopAppKoin(server)

    @Test
    fun contentArticleOrErrorForAnUnknownPath() = runBlocking {
        val article = GetArticleUseCase()("/articles/rowing-technique") as GetArticleUseCase.Result.Success
        assertEquals("Five fixes for a faster row", article.article.articleHeader?.headline)
        assertEquals(GetArticleUseCase.Result.Error, GetArticleUseCase()("/articles/no-such-article"))
    }

    @Test
    fun userUpdateOrErrorWhenTheServerRefusesAField() = runBlocking {
        // The user update needs a signed-in user, so signIn runs first.
        signIn()
        val bio = UpdateUserRequest(listOf(UpdateUserRequest.UserInfoPair("bio", "Rowing, mostly.")))
        // The new bio comes back in the updated user.
        assertEquals("Rowing, mostly.", (UpdateUserUseCase()(bio) as UpdateUserUseCase.Result.Success).user.bio)

        val badDate = UpdateUserRequest(listOf(UpdateUserRequest.UserInfoPair("dob", "14/06/1995")))
        assertEquals(UpdateUserUseCase.Result.Error, UpdateUserUseCase()(badDate))
    }

    @Test
    fun mainSiteLatestWorkoutDayOrNullWhenUnreachable() = runBlocking {
        // The stand-in's newest workout is today's, by its UTC calendar.
        val today = java.time.LocalDate.now(ZoneOffset.UTC).toKotlinLocalDate()
        // With false, the use case returns the start of today's date in
        // MainSiteWorkoutContainerViewModel.TIME_ZONE.
        assertEquals(today.atStartOfDayIn(MainSiteWorkoutContainerViewModel.TIME_ZONE), ActiveCompetitionUseCase()(false))

        server.stop()
        // Once the server is stopped, the call with true gives null rather than throwing.
        assertNull(ActiveCompetitionUseCase()(true))
    }
}
