package com.syvevex.games.android.ui.main

import android.content.Intent
import android.net.Uri
import com.syvevex.games.android.App
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.ui.routing.Route
import java.net.HttpURLConnection
import java.net.URL
import java.time.OffsetDateTime
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Where the app's links and calls go: the in-app links its screens show, the pages of the
 * environment's sites handed to MainActivity and a link that comes before sign-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = App::class)
class MainActivityLinksTest {
    @get:Rule
    val standIn = StartHarness.StandIn()

    /**
     * A getter, so each use reads the environment current at that moment from Koin.
     */
    private val environments get() = GlobalContext.get().get<CommonEnvironmentRepository>()

    private fun view(link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link))

    private fun detail(activity: MainActivity) = activity.router.currentRoute() as? Route.Competitions.Detail

    /**
     * The trailing == true makes a missing detail route, state or stage count as not shown, so
     * runUntil keeps polling instead of failing early.
     */
    private fun stageShown(activity: MainActivity, id: String, tab: CompetitionsTab) = StartHarness.runUntil {
        detail(activity)?.stageViewModel?.viewState?.value?.let { it.stage?.id == id && it.activeTab == tab } == true
    }

    @Test
    fun theHomeBannerTheScheduleCtasAndAScheduleItemLinkOpenInTheApp() {
        val activity = StartHarness.launchSignedIn()
        StartHarness.awaitFirstScreen(activity)
        assertTrue(StartHarness.awaitText(activity, "The 2025 Open"))

        StartHarness.click(activity, "The 2025 Open")
        // The route's text is the failure message, so a failed wait shows where the app went
        // instead.
        assertTrue("${activity.router.currentRoute()}", stageShown(activity, "open", CompetitionsTab.SCHEDULE))
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "Results"))
        StartHarness.click(activity, "Results")
        assertTrue("${activity.router.currentRoute()}", stageShown(activity, "open", CompetitionsTab.LEADERBOARD))

        // An id that no schedule item has: the sheet closes instead of loading for ever.
        StartHarness.controller.newIntent(view("syvevexgames://app/competitions/schedule/games/40101"))
        assertTrue("${activity.router.currentRoute()}", stageShown(activity, "games", CompetitionsTab.SCHEDULE))
        // The games Event 1, whose venue only the competition's schedule gives (item 40101), opens
        // in its sheet over the schedule the last link left.
        val start = OffsetDateTime.parse("2024-08-08T09:00:00-05:00").toInstant().toEpochMilli()
        // The schedule item id is the event title joined to its start in epoch milliseconds;
        // Uri.encode escapes the space so the id survives as one path segment.
        StartHarness.controller.newIntent(view("syvevexgames://app/competitions/schedule/games/" + Uri.encode("Event 1-$start")))
        // The check waits for the venue text to appear twice, not merely once.
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.runUntil { StartHarness.texts(activity).count { it == "Lakeside Course" } == 2 })
    }

    @Test
    fun pagesOfTheEnvironmentsSitesOpenTheirScreensAndAnArticleButtonItsLeaderboard() {
        val activity = StartHarness.launchSignedIn()
        StartHarness.awaitFirstScreen(activity)

        // The path goes after the environment's own domain, so the link matches whichever
        // environment is current.
        StartHarness.controller.newIntent(view(environments.getCurrentEnvironment().gamesDomain + "/athlete/2001"))
        assertTrue(StartHarness.runUntil { (activity.router.currentRoute() as? Route.Athletes.Detail)?.viewModel?.athleteId == "2001" })

        StartHarness.controller.newIntent(view(environments.getCurrentEnvironment().mainSiteDomain + "/articles/rowing-technique"))
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "FIVE FIXES FOR A FASTER ROW"))
        StartHarness.click(activity, "See the leaderboard")
        assertTrue("${activity.router.currentRoute()}", stageShown(activity, "open", CompetitionsTab.LEADERBOARD))
    }

    @Test
    fun aLinkThatComesBeforeSignInOpensOnceSignedIn() {
        // This start is not signed in, so the link has to wait while the auth landing screen
        // shows.
        val activity = StartHarness.launch(view(environments.getCurrentEnvironment().mainSiteDomain + "/articles/rowing-technique"))
        assertTrue(StartHarness.awaitFirstScreen(activity) is Route.AuthLanding)

        StartHarness.click(activity, "Log in")
        // Log in hands a URL to another activity; the test opens that page itself over HTTP
        // instead.
        val page = URL(shadowOf(activity).nextStartedActivity.dataString).openConnection() as HttpURLConnection
        // With redirects followed, the connection would report the final response, whose headers
        // hold no Location to read.
        page.instanceFollowRedirects = false
        // The redirect target goes back to MainActivity as a new link, completing the sign-in that
        // releases the waiting article link.
        StartHarness.controller.newIntent(view(page.getHeaderField("Location")))

        assertTrue("${activity.router.currentRoute()}", StartHarness.runUntil { activity.router.currentRoute() is Route.Article })
        assertTrue(StartHarness.texts(activity).toString(), StartHarness.awaitText(activity, "FIVE FIXES FOR A FASTER ROW"))
    }
}
