package com.syvevex.games.android.ui.main

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.syvevex.games.android.App
import com.syvevex.mobile.consumer.common.network.api.GamesApi
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.stubs.s
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer

/**
 * The settings drawer from a signed-in start: the top bar's avatar opens it, its "Athlete profile"
 * row edits the bio, Account settings' mailing address opens the address search, whose picked
 * suggestion becomes the saved address, and a long press on the app version opens the dev menu.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivitySettingsTest {
    @get:Rule
    val standIn = StartHarness.StandIn()

    /** Clicks the drawer row [label] (the header's "Athlete profile" link comes first). */
    private fun clickRow(activity: MainActivity, label: String) =
        StartHarness.nodes(activity) { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == label }
            .last().tap()

    @Test
    fun theAvatarOpensTheDrawerWhoseAthleteProfileSavesTheBio() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        // The avatar may not be composed yet, so opening is retried. On failure, the message lists
        // every text shown.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { StartHarness.openDrawer(activity) })
        assertTrue(StartHarness.awaitText(activity, "Mara Quillfeather"))

        clickRow(activity, "Athlete profile")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Coach at Harbor Lights Strength. Rowing fan."))
        StartHarness.click(activity, "Bio")
        StartHarness.type(activity, "Rower first, lifter second.")
        StartHarness.click(activity, "Save")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Rower first, lifter second."))
        // The screen can show the new bio before the save reaches the store, so the store is
        // polled.
        assertTrue(StartHarness.runUntil { standIn.server!!.store.users.getValue(2001).s("bio") == "Rower first, lifter second." })
    }

    @Test
    fun theMailingAddressSearchSavesThePickedAddress() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        assertTrue(StartHarness.runUntil { StartHarness.openDrawer(activity) })
        assertTrue(StartHarness.awaitText(activity, "Mara Quillfeather"))
        clickRow(activity, "Account settings")
        assertTrue(StartHarness.awaitText(activity, "Mailing address"))
        StartHarness.click(activity, "Mailing address")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Enter manually"))
        // The typed query brings up suggestions. The one picked is matched by its whole shown
        // text.
        StartHarness.type(activity, "Beacon")
        val picked = "Apt 3, 4 Beacon Row, Port Alden, Northreach 10452, Valdoria"
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, picked))
        StartHarness.click(activity, picked)
        // The picked suggestion is stored in parts: only its street part lands in address1.
        assertTrue(StartHarness.runUntil { standIn.server!!.store.users.getValue(2001).s("address1") == "4 Beacon Row" })
        // startsWith, because the shown address goes on past the street.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { StartHarness.texts(activity).any { it.startsWith("4 Beacon Row") } })
    }

    // A screen tall enough for the whole drawer, whose version row is its last.
    @Test
    @Config(qualifiers = "w360dp-h1200dp")
    fun theDevMenuPointsTheAppAtTheEnvironmentPickedAndSubmitted() {
        val activity = StartHarness.launchSignedIn()
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.Home)
        assertTrue(StartHarness.runUntil { StartHarness.openDrawer(activity) })
        assertTrue(StartHarness.awaitText(activity, "Mara Quillfeather"))
        // Frames come as runUntil moves the clock: an open dropdown asks for a frame in every frame
        // (its popup follows its anchor), and frames run as soon as asked never let the looper idle.
        ShadowChoreographer.setPaused(true)
        // Searches every window, because the menu and its dropdown show outside the activity's
        // decor view.
        fun shown(text: String) =
            StartHarness.nodesInWindows { it.config.getOrNull(SemanticsProperties.Text)?.joinToString("") == text }.isNotEmpty()

        // The press is pressed again until the menu shows: compose times a long press on the real
        // clock, and a loaded machine may run no frame between its timeout and the release.
        assertTrue(StartHarness.runUntil { StartHarness.longPress("App version") && shown("Environment") })
        // clickInWindows takes the topmost window's match among nodes whose text starts with
        // "Local".
        StartHarness.clickInWindows("Local")
        assertTrue(StartHarness.runUntil { shown("Local draft") })
        StartHarness.clickInWindows("Local draft")
        // Submit may not be clickable yet, so the click is retried. Its result goes unchecked; the
        // environment check below decides.
        StartHarness.runUntil { StartHarness.clickInWindows("Submit") }
        // Read from the current Koin, the one this test's App started.
        val api = GlobalContext.get().get<GamesApi>()
        assertTrue(StartHarness.runUntil { api.env.name == "Local draft" })
        assertEquals("http://localhost:8089", api.env.apiDomain)
    }
}
