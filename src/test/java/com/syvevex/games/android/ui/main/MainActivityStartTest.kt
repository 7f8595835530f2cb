package com.syvevex.games.android.ui.main

import android.content.Intent
import android.net.Uri
import com.syvevex.mobile.consumer.common.ui.routing.Route
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.syvevex.games.android.App

/**
 * The start as Android runs it, against the stand-in in-process: App's Koin graph, the splash, the
 * app-version check, then the sign-in landing for a signed-out user, or the force update when the
 * stand-in's status asks for a newer version than the installed one; from the landing, the sign-in
 * page's redirect back to the app leads to Home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityStartTest {
    @get:Rule
    val standIn = StartHarness.StandIn()

    @Test
    fun signedOutStartShowsTheSignInLanding() {
        val activity = StartHarness.launch()

        val route = StartHarness.awaitFirstScreen(activity)

        // The route goes in the message, so a failure shows where the start ended up.
        assertTrue("$route", route is Route.AuthLanding)
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Log in"))
        assertTrue(StartHarness.texts(activity).contains("Create account"))
    }

    @Test
    fun olderVersionThanTheStatusAsksForIsHeldOnTheForceUpdate() {
        // Robolectric's package manager reports the installed version. Changing it before launch
        // makes the version check read 0.9.0.
        val app = RuntimeEnvironment.getApplication()
        // The stand-in's status.json asks for 1.0.0 at least.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9.0"
        val activity = StartHarness.launch()

        val route = StartHarness.awaitFirstScreen(activity)

        assertTrue("$route", route is Route.ForceUpdate)
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "A newer version of the app is ready."))
        assertTrue(StartHarness.texts(activity).contains("Update now"))
        // Back does not leave the update for the rest of the app.
        activity.onBackPressedDispatcher.onBackPressed()
        // Runs the looper for a second, so any navigation caused by the back press has happened
        // before the route is read.
        StartHarness.runUntil(java.time.Duration.ofSeconds(1)) { false }
        assertTrue("${activity.router.currentRoute()}", activity.router.currentRoute() is Route.ForceUpdate)
    }

    @Test
    fun logInComesBackFromTheSignInPageWithTheCodeToHome() {
        val activity = StartHarness.launch()
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Log in"))

        StartHarness.click(activity, "Log in")
        // The browser opens the stand-in's sign-in page, which sends it back to the app with the code.
        val page = URL(shadowOf(activity).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        // Redirects are not followed: the Location header itself is the app's callback with the
        // code.
        page.instanceFollowRedirects = false
        // Delivered to the running activity through onNewIntent, as a redirect into the app would
        // be.
        StartHarness.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))))

        assertTrue("${activity.router.currentRoute()}", StartHarness.runUntil { activity.router.currentRoute() is Route.Home })

        // Logging out from the drawer shows the landing again, without the navigation bar.
        assertTrue(StartHarness.runUntil { StartHarness.openDrawer(activity) })
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Log out"))
        StartHarness.click(activity, "Log out")
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Log in"))
        // "Competitions" is a navigation bar label, so its absence shows that the bar is gone.
        assertFalse(StartHarness.texts(activity).toString(), "Competitions" in StartHarness.texts(activity))
    }
}
