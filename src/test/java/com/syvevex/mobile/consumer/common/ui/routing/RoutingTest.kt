/*
 * Each test starts the Koin graph against a StubServer and resolves RouterManager or
 * DeepLinkHandler from it. The first test drives one RouterManager through navigate, goBack and
 * tab switches, and checks that each tab's router keeps its own history and its base route. The
 * second test feeds links to DeepLinkHandler and checks the route list it returns. For known
 * patterns that list is a landing route followed by detail routes, and for any other page it is a
 * single Web route.
 */
package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.startAppKoin
import com.syvevex.mobile.consumer.common.stopAppKoin
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.stubs.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** RouterManager's histories per tab, and the routes the shared deep-link patterns open. */
@RunWith(RobolectricTestRunner::class)
class RoutingTest {
    private val server = StubServer(0)

    @Before
    fun start() = startAppKoin(server.start().baseUrl)

    @After
    fun stop() = stopAppKoin(server)

    /**
     * A getter, so each read asks Koin for the router, which only works once start() has run; the
     * test copies it into a local once.
     */
    private val router get() = get<RouterManager>(RouterManager::class.java)

    @Test
    fun navigatePushesBackPopsAndEachTabKeepsItsHistory() {
        val router = router
        val home = router.homeRouter.baseRoute
        val article = Route.Article("/articles/rowing-technique", get(ArticleViewModel::class.java)) {}
        router.navigate(home)
        router.navigate(article)
        // navigate appends to the active router's history, so the home router holds its base route
        // followed by the article.
        assertEquals(listOf(home, article), router.homeRouter.history)

        // An athlete opened under the athletes tab switches to that tab's router.
        router.navigate(Route.Athletes.Detail(get(AthleteDetailViewModel::class.java), {}, BottomNavTab.ATHLETES))
        assertSame(router.athletesRouter, router.activeRouter.value)
        // goBack pops the athlete detail and leaves the athletes router at its base route.
        assertTrue(router.goBack())
        assertEquals(listOf(router.athletesRouter.baseRoute), router.athletesRouter.history)

        // Switching back to home restores that tab's own history, so the article is on top again.
        router.updateActiveRouterIfDistinct(home)
        assertEquals(article, router.currentRoute())
        assertTrue(router.goBack())
        assertEquals(listOf(home), router.homeRouter.history)
        // A tab's top-level route is not popped.
        assertFalse(router.goBack())
    }

    @Test
    fun deepLinksOpenTheirRoutesAndOtherLinksThePage() {
        val links = get<DeepLinkHandler>(DeepLinkHandler::class.java)

        val athlete = links.fromLink("https://games.example/athlete/2002")
        assertTrue(athlete[0] is Route.Athletes.Landing)
        val detail = athlete[1] as Route.Athletes.Detail
        // The athlete id reaches the view model through onViewCreated, so it has to be called
        // before athleteId is checked.
        detail.onViewCreated(detail.viewModel)
        assertEquals("2002" to BottomNavTab.ATHLETES, detail.viewModel.athleteId to detail.tab)

        val leaderboard = links.fromLink("https://games.example/leaderboard/open/2025")
        assertTrue(leaderboard[0] is Route.Competitions.Landing)
        assertEquals(CompetitionsTab.LEADERBOARD, (leaderboard[1] as Route.Competitions.Detail).tab)

        // The workout link yields three routes: the competition landing, the competition detail,
        // and the workout detail on top.
        val workout = links.fromLink("https://games.example/workouts/open/2025/2?context=competition")
        assertEquals(
            listOf(Route.Competitions.Landing::class, Route.Competitions.Detail::class, Route.CompetitionWorkouts.Detail::class),
            workout.map { it::class },
        )

        // A path that matches no pattern opens as a single Web route carrying the full link and
        // false.
        assertEquals(listOf(Route.Web("https://games.example/about/us/now", false)), links.fromLink("https://games.example/about/us/now"))

        // A date that no calendar holds opens today's workout, as a link without a date does.
        val day = { link: String -> (links.fromLink(link).single() as Route.MainSiteWorkout).model.activeDateTime }
        assertEquals(day("https://games.example/workout"), day("https://games.example/workout/2025/13/1"))
    }
}
