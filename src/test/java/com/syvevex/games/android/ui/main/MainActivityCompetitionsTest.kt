package com.syvevex.games.android.ui.main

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

/** The Competitions tab from a signed-in start: a stage's leaderboard with a filter applied. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityCompetitionsTest {
    @get:Rule
    val standIn = StartHarness.StandIn()

    @Test
    fun theOpensLeaderboardFilteredToWomenShowsTheirRanks() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        // Each label is retried until it can be clicked, since each screen loads after the
        // previous click.
        for (step in listOf("Competitions", "OPEN", "LEADERBOARD")) {
            assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { StartHarness.click(activity, step) })
        }
        // The Open's first division, its men, before a filter, ranked worldwide.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "BRAM TIDEWELL"))
        assertTrue(StartHarness.texts(activity).toString(), "Worldwide rank" in StartHarness.texts(activity))

        assertTrue(StartHarness.runUntil { StartHarness.click(activity, "Filter") })
        // The leaderboard's own "Men" pill, under the filters, opens them too: the filters' gender
        // select is tapped once it shows.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "GENDER"))
        // Order matters: "Men" opens the gender select, "Women" picks, and "View leaderboard"
        // applies.
        for (step in listOf("Men", "Women", "View leaderboard")) {
            assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { StartHarness.click(activity, step) })
        }
        // The stand-in's 2025 Open: her workout ranks 3, 2 and 2 put her first of the women.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil {
            // Rank, name and points must be adjacent texts. The points are 3 + 2 + 2 = 7, the sum
            // of her workout ranks.
            Collections.indexOfSubList(StartHarness.texts(activity), listOf("1", "NADIA ORRIN", "7")) >= 0
        })
        // The women's board must not still show the men's leader.
        assertFalse("BRAM TIDEWELL" in StartHarness.texts(activity))
    }
}
