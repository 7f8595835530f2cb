package com.syvevex.games.android.ui.main

import android.content.Intent
import android.net.Uri
import com.syvevex.games.android.App
import com.syvevex.mobile.consumer.common.ui.routing.Route
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Going through the app from a signed-in start: each bottom tab keeps its own history, back goes
 * back within the active tab and stays at its root, and a link the app is opened with shows its
 * screen over its tab's base.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityNavigationTest {
    @get:Rule
    val standIn = StartHarness.StandIn()

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        // One second of looper time lets the back navigation settle before the route is read.
        StartHarness.runUntil(Duration.ofSeconds(1)) { false }
    }

    private fun title(activity: MainActivity) = activity.topBarViewModel.viewState.value.screenTitle

    @Test
    fun backGoesBackWithinTheTabAndStaysAtItsRoot() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        // Waited for, since the title is set after the first screen shows.
        assertTrue(StartHarness.runUntil { title(activity) == "Home" })

        StartHarness.click(activity, "Athletes")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "BRAM TIDEWELL"))
        assertEquals("Athletes", title(activity))
        StartHarness.click(activity, "BRAM TIDEWELL")
        assertTrue(StartHarness.runUntil { activity.router.currentRoute() is Route.Athletes.Detail })

        back(activity)
        assertTrue("${activity.router.currentRoute()}", activity.router.currentRoute() is Route.Athletes.Landing)
        // The tab's root: back has nowhere to go, not even to the tab that was open before.
        back(activity)
        assertTrue("${activity.router.currentRoute()}", activity.router.currentRoute() is Route.Athletes.Landing)
        // Back at the tab's root is consumed and does not close the activity.
        assertFalse(activity.isFinishing)

        StartHarness.click(activity, "Home")
        assertTrue(StartHarness.runUntil { activity.router.currentRoute() is Route.Home && title(activity) == "Home" })
        back(activity)
        assertTrue("${activity.router.currentRoute()}", activity.router.currentRoute() is Route.Home)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anArticleLinkTheAppIsOpenedWithShowsTheArticleOverHome() {
        // Routed once the stored session has signed the start in.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("syvevexgames://app/articles/rowing-technique"))
        // The link goes in the starting intent, unlike the newIntent calls in the other tests.
        val activity = StartHarness.launchSignedIn(link)

        assertTrue("${StartHarness.awaitFirstScreen(activity)}", activity.router.currentRoute() is Route.Article)
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "FIVE FIXES FOR A FASTER ROW"))
        assertEquals("Article", title(activity))
        back(activity)
        // Back from the article lands on Home, the base of the tab the link was shown over.
        assertTrue("${activity.router.currentRoute()}", activity.router.currentRoute() is Route.Home)
    }
}
