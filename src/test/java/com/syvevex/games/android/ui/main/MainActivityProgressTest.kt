package com.syvevex.games.android.ui.main

import com.syvevex.games.android.App
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.stubs.a
import com.syvevex.stubs.i
import com.syvevex.stubs.s
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The Progress tab from a signed-in start: a benchmark's score edited in its form and saved, after
 * an empty score was refused with its message.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityProgressTest {
    @get:Rule
    val standIn = StartHarness.StandIn()
    private val server get() = standIn.server!!

    private fun fran() = server.store.users.getValue(2001).a("benchmarks").first { it.s("name") == "fran" }.i("value")

    @Test
    fun aBenchmarkScoreIsEditedAndSavedAndAnEmptyOneIsRefused() {
        val activity = StartHarness.launchSignedIn()
        StartHarness.awaitFirstScreen(activity)
        StartHarness.click(activity, "Progress")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "2:56 sec"))

        // Fran's, the first benchmark's, form: an empty time is not sent.
        StartHarness.click(activity, "Edit score")
        assertTrue(StartHarness.awaitText(activity, "EDIT SCORE"))
        // Field 0 holds the minutes and field 1 the seconds; both are cleared.
        StartHarness.type(activity, "", 0)
        StartHarness.type(activity, "", 1)
        StartHarness.click(activity, "Save")
        assertTrue(StartHarness.awaitText(activity, "Enter a valid time"))
        // The store still holds 176 after the refused save.
        assertEquals(176, fran())

        StartHarness.type(activity, "3", 0)
        StartHarness.type(activity, "05", 1)
        // Back leaves the form as it is: its sheet handles no back, and the tab's first screen has
        // no screen to go back to.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.router.currentRoute() is Route.Progress)
        StartHarness.click(activity, "Save")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "3:05 sec"))
        // 3 × 60 + 5 = 185. The save finishes off the main thread, so the store is polled.
        assertTrue(StartHarness.runUntil { fran() == 185 })
    }
}
