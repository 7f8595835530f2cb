package com.syvevex.games.android.ui.main

import android.graphics.Color
import com.syvevex.games.android.App
import com.syvevex.mobile.consumer.common.ui.routing.Route
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The Athletes tab from a signed-in start: an athlete found by the top bar's search, shown with the cover, followed and unfollowed. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityAthletesTest {
    @get:Rule
    val standIn = StartHarness.StandIn()
    private val follows get() = standIn.server!!.store.follows

    /** Opens the athlete search by the top bar's search icon, which follows its avatar. */
    private fun openSearch(activity: MainActivity): Boolean {
        val icon = StartHarness.barIcons(activity).takeIf { it.size > 1 }?.last() ?: return false
        icon.tap()
        return true
    }

    @Test
    fun anAthleteFoundBySearchIsFollowedThenUnfollowed() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        StartHarness.click(activity, "Athletes")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { openSearch(activity) })
        StartHarness.type(activity, "Nadia")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { StartHarness.click(activity, "Nadia Orrin") })
        assertTrue(StartHarness.runUntil { (activity.router.currentRoute() as? Route.Athletes.Detail)?.viewModel?.athleteId == "2013" })
        // The cover shows in the header (at 100, 190 of the 320 by 470 window), its gradient behind it.
        assertTrue(StartHarness.runUntil {
            val pixel = StartHarness.bitmap(activity).getPixel(100, 190)
            val channels = listOf(Color.red(pixel), Color.green(pixel), Color.blue(pixel))
            channels.max() - channels.min() > 40
        })

        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { StartHarness.click(activity, "FOLLOW") })
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "UNFOLLOW"))
        assertTrue(StartHarness.runUntil { (2001 to 2013) in follows })
        StartHarness.click(activity, "UNFOLLOW")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "FOLLOW"))
        assertFalse("UNFOLLOW" in StartHarness.texts(activity))
        assertTrue(StartHarness.runUntil { (2001 to 2013) !in follows })
    }
}
