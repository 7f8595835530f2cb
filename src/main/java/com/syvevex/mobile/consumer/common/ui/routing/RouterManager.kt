package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import korlibs.time.DateFormat
import korlibs.time.parse
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds one router per navigation area and routes each request to the one that owns it; only the
 * active router's history defines the current route.
 */
class RouterManager : KoinComponent, IRouter {
    val gatewayRouter: GatewayRouter by inject()
    val homeRouter: HomeRouter by inject()
    val mainSiteWorkoutRouter: MainSiteWorkoutRouter by inject()
    val competitionsRouter: CompetitionsRouter by inject()
    val athletesRouter: AthletesRouter by inject()
    val progressRouter: ProgressRouter by inject()
    /**
     * Starts on the gateway router, so before any navigation currentRoute() reads the gateway
     * history. A tab switch sets it directly; each router keeps its own history meanwhile.
     */
    val _activeRouter = MutableStateFlow<BaseRouter>(gatewayRouter)
    val activeRouter: StateFlow<BaseRouter> = _activeRouter
    private val _koin: Koin by lazy { getKoin() }
    /**
     * While true, goBack() reports the back press as handled without popping any history.
     */
    var lockBackNavigation = false

    companion object {
        fun defaultCompetitionsDetailRouteModification(
            index: Int,
            out: MutableList<Route>,
        ) {
            // Rewrites only the entry at index, and only for a competitions detail whose stage is
            // already loaded; otherwise the list is left as is.
            val route = out.getOrNull(index)
            if (route is Route.Competitions.Detail) {
                val stage = route.stageViewModel._viewState.value.stage
                if (stage != null) {
                    // Replaces the initializer so returning to this entry reuses the loaded stage
                    // instead of starting from scratch.
                    out[index] = route.copy(onViewCreated = { viewModel -> viewModel.initializeWithStage(stage) })
                }
            }
        }
    }

    // Navigates, then lets [modify] rewrite the top entry of the resulting history.
    fun navigateThenReplaceTop(
        route: Route.Competitions.Detail,
        options: NavigateOptions = NavigateOptions(),
        modify: (Int, MutableList<Route>) -> Unit = RouterManagerDefaultModifier(this),
    ): Boolean {
        val router = updateActiveRouterIfDistinct(route)
        val navigated = router.navigate(route, options)
        val history = router._history
        // Works on a copy so modify never touches the live history; the history is rewritten only
        // when the result differs.
        val current = history.toList()
        val updated =
            if (current.isEmpty()) {
                // An empty history leaves modify uncalled, since there is no top entry.
                current
            } else {
                current.toMutableList().also { modify(it.lastIndex, it) }
            }
        if (updated != current) {
            history.clear()
            history.addAll(updated)
        }
        return navigated
    }

    fun goBack(): Boolean =
        if (lockBackNavigation) {
            true
        } else {
            _activeRouter.value.goBack()
        }

    fun navigate(route: Route): Boolean = navigate(route, NavigateOptions(), true)

    fun navigate(route: Route, options: NavigateOptions): Boolean = navigate(route, options, true)

    /**
     * The routes become the whole history, base first, as navigate(List) does.
     */
    fun navigate(vararg routes: Route): Boolean = navigate(routes.toList())

    fun navigate(routes: List<Route>): Boolean {
        // An empty list would leave no route to choose a router from, so nothing changes and false
        // is returned.
        if (routes.isEmpty()) {
            return false
        }
        val router = updateActiveRouterIfDistinct(routes.last())
        val history = router._history
        val newHistory = routes.toList().toMutableList()
        // Replaces the whole history of the chosen router, then notifies it, instead of pushing
        // routes one by one.
        history.clear()
        history.addAll(newHistory)
        router.onHistoryChanged(newHistory)
        return true
    }

    override fun navigate(
        route: Route,
        options: NavigateOptions,
        flag: Boolean,
    ): Boolean = updateActiveRouterIfDistinct(route).navigate(route, options, flag)

    fun navigateToSplash(replaceCurrentHistory: Boolean) {
        navigate(Route.Splash(replaceCurrentHistory = replaceCurrentHistory))
    }

    fun navigateToHomeFromNotAuthed() {
        val homeViewModel: HomeViewModel = _koin.get()
        navigate(Route.Home(homeViewModel) { it.initialize() }, NavigateOptions.clearHistory)
    }

    fun navigateToWorkoutItem(workout: CompetitionWorkout) {
        val initializer: (CompetitionWorkoutItemViewModel) -> Unit = { viewModel ->
            viewModel.initializeWithWorkout(workout)
        }

        // Without a current route, or one with no bottom-nav tab, the workout detail has no tab to
        // attach to, so nothing happens.
        when (val currentRoute = currentRoute()) {
            null -> return
            else -> {
                val bottomNavTab =
                    currentRoute.bottomNavTab ?: return
                val viewModel: CompetitionWorkoutItemViewModel = _koin.get()
                navigate(
                    Route.CompetitionWorkouts.Detail(
                        viewModel,
                        initializer,
                        bottomNavTab,
                    ),
                )
            }
        }
    }

    fun navigateToMainSiteWorkout(date: String) {
        // Expects a date such as "20240315"; only year, month and day are kept, and the day is
        // anchored at midnight in the system time zone, the one the view model uses.
        val local = DateFormat("yyyyMMdd").parse(date).local
        val day =
            LocalDateTime(local.yearInt, local.month1, local.dayOfMonth, 0, 0)
                .date
        val route =
            Route.MainSiteWorkout(
                MainSiteWorkoutContainerViewModel(
                    day.atStartOfDayIn(TimeZone.currentSystemDefault()),
                ),
            )

        // Makes this workout the only entry in the main-site router's history.
        navigate(listOf(route))
    }

    fun updateActiveRouterIfDistinct(route: Route?): BaseRouter {
        val current = _activeRouter.value
        val router =
            when (route) {
                null -> gatewayRouter
                is Route.Home -> homeRouter
                // Workout lists and details, stage details and athlete details stay in the router
                // of the tab they were opened under.
                is Route.CompetitionWorkouts -> routerFor(route.bottomNavTab)
                is Route.Competitions.Detail -> routerFor(route.bottomNavTab)
                is Route.Competitions -> competitionsRouter
                is Route.Athletes.Detail -> routerFor(route.tab)
                is Route.Athletes -> athletesRouter
                is Route.Progress -> progressRouter
                is Route.AuthLanding -> gatewayRouter
                is Route.Splash -> gatewayRouter
                is Route.ForceUpdate -> gatewayRouter
                is Route.MainSiteWorkout -> mainSiteWorkoutRouter
                else -> current
            }
        // Writes only on an actual change, so collectors of the flow are not woken for the same
        // router.
        if (router != _activeRouter.value) {
            _activeRouter.value = router
        }
        return _activeRouter.value
    }

    private fun routerFor(tab: BottomNavTab): BaseRouter =
        when (tab) {
            BottomNavTab.HOME -> homeRouter
            BottomNavTab.COMPETITIONS -> competitionsRouter
            BottomNavTab.ATHLETES -> athletesRouter
            BottomNavTab.PROGRESS -> progressRouter
            BottomNavTab.FITNESS -> mainSiteWorkoutRouter
        }

    fun registerListenerForAllRouters(
        key: String,
        listeners: BaseRouter.Listener,
    ) {
        // The same key and listener go to every router, so events arrive whichever router is
        // active.
        gatewayRouter.registerListener(key, listeners)
        homeRouter.registerListener(key, listeners)
        mainSiteWorkoutRouter.registerListener(key, listeners)
        competitionsRouter.registerListener(key, listeners)
        athletesRouter.registerListener(key, listeners)
        progressRouter.registerListener(key, listeners)
    }

    fun removeListenerForAllRouters(key: String) {
        gatewayRouter.removeListener(key)
        homeRouter.removeListener(key)
        competitionsRouter.removeListener(key)
        mainSiteWorkoutRouter.removeListener(key)
        athletesRouter.removeListener(key)
        progressRouter.removeListener(key)
    }

    fun addListenerForAllRouters(
        key: String,
        listener: BaseRouter.Listener,
    ) = registerListenerForAllRouters(key, listener)

    /**
     * Registers the listener on every router under a key of its own, so it hears the history of
     * whichever router is active.
     */
    fun addListener(listener: BaseRouter.Listener) =
        registerListenerForAllRouters(listenerKey(listener), listener)

    fun removeListener(listener: BaseRouter.Listener) = removeListenerForAllRouters(listenerKey(listener))

    private fun listenerKey(listener: BaseRouter.Listener) = "listener_${System.identityHashCode(listener)}"

    /**
     * Told the dialog stack each time it changes: while a dialog is open, goBack() leaves the
     * route history under it alone.
     */
    fun dispatchHistoryLoaded(dialogs: List<DialogRoute>) {
        lockBackNavigation = dialogs.isNotEmpty()
    }

    /**
     * A leaderboard row opens that athlete's detail under the competitions tab.
     */
    fun openAthleteProfile(row: Leaderboard.Row) = openAthleteDetail(row.competitorId, BottomNavTab.COMPETITIONS)

    /**
     * An athlete card of the athletes landing opens that athlete's detail under the athletes tab.
     */
    fun openLeaderboard(athlete: CompetitionAthlete) =
        openAthleteDetail(athlete.competitorId.toString(), BottomNavTab.ATHLETES)

    fun openLeaderboard(row: Leaderboard.Row) = openAthleteDetail(row.competitorId, BottomNavTab.ATHLETES)

    private fun openAthleteDetail(athleteId: String, tab: BottomNavTab): Boolean {
        // A new detail view model is taken from Koin on every open.
        val viewModel: AthleteDetailViewModel = _koin.get()
        return navigate(Route.Athletes.Detail(viewModel, { it.initialize(athleteId) }, tab))
    }

    /**
     * Opens the comments of the day's workout on the fitness tab, without the comment box.
     */
    fun navigateToComments(workoutName: String) =
        mainSiteWorkoutRouter.navigate(
            Route.MainSiteWorkout.WorkoutComment(BottomNavTab.FITNESS, workoutName, false),
        )

    fun currentRoute(): Route? = _activeRouter.value.history.lastOrNull()
}
