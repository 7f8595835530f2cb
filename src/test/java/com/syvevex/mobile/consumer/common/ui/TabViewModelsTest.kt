/*
 * Runs each bottom tab's view model against a local StubServer under Robolectric. Before every
 * test, Koin is started with the server's base URL and a user is signed in; after every test,
 * stopAppKoin is handed the server. Each test creates a view model and starts its first load. It
 * then polls with await until the state stops loading and checks the loaded data. The pagination
 * test drives Pagination directly with a loader that never finishes, to check that a cancelled
 * first-page load does not block the next one.
 */
package com.syvevex.mobile.consumer.common.ui

import com.syvevex.mobile.consumer.common.await
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.network.api.CrossFitApi
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.signIn
import com.syvevex.mobile.consumer.common.startAppKoin
import com.syvevex.mobile.consumer.common.stopAppKoin
import com.syvevex.mobile.consumer.common.ui.base.Pagination
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.leaderboard.LeaderboardViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModel
import com.syvevex.stubs.StubServer
import java.util.concurrent.atomic.AtomicInteger
import korlibs.time.DateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first job of each bottom tab's view model, signed in against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class TabViewModelsTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets its own server.
     */
    private val server = StubServer(0)

    @Before
    fun start() {
        startAppKoin(server.start().baseUrl)
        // signIn is a suspending call, so it is run to completion here and every test starts
        // signed in.
        runBlocking { signIn() }
    }

    @After
    fun stop() = stopAppKoin(server)

    @Test
    fun homeLoadsTheUserAndTheFeedCards() {
        val vm = HomeViewModel().apply { initialize() }
        // await is also called outside any coroutine, so it blocks the calling thread while it
        // polls the condition.
        await { !vm._viewState.value.loading }
        val state = vm._viewState.value
        assertNull(state.error)
        // 2001 is the signed-in user; the follow test below checks that same id's followings.
        assertEquals("2001", state.user?.id)
        assertTrue(state.sections.isNotEmpty())
    }

    @Test
    fun competitionsLandingLoadsTheStages() {
        val vm = StageLandingViewModel().apply { initialize() }
        await { vm._viewState.value.ui !is UiState.Loading }
        // If the load ended in any state other than Success, this cast throws and the test fails
        // here.
        val success = (vm._viewState.value.ui as UiState.Success).result as StageLandingViewModel.Success
        assertTrue(success.stages.isNotEmpty())
    }

    /** Switching stage cancels the page load under way; the next stage's first page still loads. */
    @Test
    fun leaderboardLoadsAgainAfterAPageLoadIsCancelled() = runBlocking {
        val loads = AtomicInteger()
        // The loader counts each call and then suspends until it is cancelled, so a page load
        // never finishes by itself; the trailing lambda does nothing.
        val pagination = Pagination({ loads.incrementAndGet(); awaitCancellation() }, LeaderboardViewModel()) {}
        // The load runs on Dispatchers.Default because the blocking await below holds the
        // runBlocking thread, and a child on that thread would never start.
        val first = launch(Dispatchers.Default) { pagination.loadFirstPage(false, true) }
        await { loads.get() == 1 }
        first.cancelAndJoin()
        val second = launch(Dispatchers.Default) { pagination.loadFirstPage(false, true) }
        // The count reaching 2 shows that the second loadFirstPage called the loader again after
        // the first call was cancelled.
        await { loads.get() == 2 }
        // Cancelling the second load lets runBlocking return, since a child that never finishes
        // would keep it waiting.
        second.cancelAndJoin()
    }

    @Test
    fun athleteDetailFollowsTheAthleteHereAndOnTheServer() {
        val vm = AthleteDetailViewModel().apply { initialize("2002") }
        // Waits for the athlete to load and be shown as not followed, so the click below starts
        // from a known state.
        await { vm._viewState.value.userFollowsAthlete == false && vm._viewState.value.athlete != null }
        vm.onFollowClick()
        await { vm._viewState.value.userFollowsAthlete == true }
        // Polls the server's following list until athlete 2002 appears, because the local state
        // may change before the request lands. The cast assumes the Left branch holds a successful
        // result.
        await { runBlocking { (CrossFitApi().getFollowing("2001") as Either.Left).value.any { it.athlete_id == "2002" } } }
    }

    @Test
    fun progressLoadsTheUsersBenchmarks() {
        val vm = ProgressViewModel().apply { initialize() }
        await { vm._viewState.value.ui !is UiState.Loading }
        val success = (vm._viewState.value.ui as UiState.Success).result as ProgressViewModel.Success
        // 6 is the number of benchmarks the server returns for the signed-in user.
        assertEquals(6, success.benchmarks.size)
    }

    @Test
    fun fitnessLoadsTheDaysWorkout() {
        // DateTime.now() asks for the current day's workout.
        val vm = MainSiteWorkoutViewModel(DateTime.now()).apply { load() }
        await { !vm._viewState.value.loading }
        assertTrue(vm._viewState.value.success!!.wodHtml.isNotEmpty())
    }
}
