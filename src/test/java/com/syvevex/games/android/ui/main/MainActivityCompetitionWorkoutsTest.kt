package com.syvevex.games.android.ui.main

import android.content.Intent
import android.net.Uri
import com.syvevex.games.android.App
import com.syvevex.mobile.consumer.common.ui.routing.Route
import java.util.Collections
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The Open's workouts from their link: a workout's detail and an opened row of its top, its full
 * leaderboard in the stage with the workout's division, tier and sort, and back to the list, which
 * still shows the Open's workouts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityCompetitionWorkoutsTest {
    @get:Rule
    val standIn = StartHarness.StandIn()

    @Test
    fun aWorkoutsFullLeaderboardKeepsItsDivisionAndBackKeepsTheOpensList() {
        val activity = StartHarness.launchSignedIn()
        StartHarness.awaitFirstScreen(activity)
        StartHarness.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("syvevexgames://app/workouts/open/2025")))
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "25.2"))

        StartHarness.click(activity, "25.1")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "WOMEN // RX'D"))
        // An opened row gives each event's score before its rank, as this screen asks.
        assertTrue(StartHarness.runUntil { StartHarness.click(activity, "1ST") })
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil {
            Collections.indexOfSubList(StartHarness.texts(activity), listOf("25.1", "228 REPS", "1st")) >= 0
        })
        StartHarness.click(activity, "View full leaderboard")
        // The stage's board, with the workout's tier, division and sort as its pills.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil {
            activity.router.currentRoute() is Route.Competitions.Detail &&
                StartHarness.texts(activity).containsAll(listOf("Rx'd", "Women", "25.1"))
        })

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(StartHarness.runUntil { activity.router.currentRoute() is Route.CompetitionWorkouts.Detail })
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(StartHarness.runUntil { activity.router.currentRoute() is Route.CompetitionWorkouts.Landing })
        val list = (activity.router.currentRoute() as Route.CompetitionWorkouts.Landing).viewModel
        assertTrue(StartHarness.runUntil { list.loadWorkoutsJob?.isActive != true })
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "25.2"))
        assertFalse(StartHarness.texts(activity).contains("EVENT 1"))
    }
}
