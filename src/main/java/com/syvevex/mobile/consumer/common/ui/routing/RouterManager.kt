package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.LocalDateTime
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
    private val gatewayRouter: GatewayRouter by inject()
    private val homeRouter: HomeRouter by inject()
    private val mainSiteWorkoutRouter: MainSiteWorkoutRouter by inject()
    private val competitionsRouter: CompetitionsRouter by inject()
    private val athletesRouter: AthletesRouter by inject()
    private val progressRouter: ProgressRouter by inject()
    /**
     * Starts on the gateway router, so before any navigation currentRoute() reads the gateway
     * history.
     */
    private val _activeRouter = MutableStateFlow<BaseRouter>(gatewayRouter)
    private val _koin: Koin by lazy { getKoin() }
    /**
     * While true, goBack() reports the back press as handled without popping any history.
     */
    var lockBackNavigation = false

    fun defaultCompetitionsDetailRouteModification(
        index: Int,
        out: MutableList<Route>,
    ) {
        // Rewrites only the entry at index, and only for a competitions detail whose stage is
        // already loaded; otherwise the list is left as is.
        val route = out[index]
        if (route is Route.Competitions.Detail) {
            val stage = route.stageViewModel._viewState.value.stage
            if (stage != null) {
                // Replaces the initializer so returning to this entry reuses the loaded stage
                // instead of starting from scratch.
                out[index] = route.copy(initialize = { viewModel -> viewModel.initializeWithStage(stage) })
            }
        }
    }

    // Navigates, then lets [modify] rewrite the top entry of the resulting history.
    fun navigateThenReplaceTop(
        route: Route.Competitions.Detail,
        options: NavigateOptions = NavigateOptions(),
        modify: (Int, MutableList<Route>) -> Unit,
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
        navigate(Route.Home(homeViewModel) { }, NavigateOptions.clearHistory)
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
        // anchored at midnight in the view model's time zone.
        val local = DateFormat("yyyyMMdd").parse(date).local
        val day =
            LocalDateTime(local.yearInt, local.month1, local.dayOfMonth, 0, 0)
                .date
        val route =
            Route.MainSiteWorkout(
                mainSiteWorkoutContainerViewModel =
                    MainSiteWorkoutContainerViewModel(
                        day.atStartOfDayIn(MainSiteWorkoutContainerViewModel.TIME_ZONE),
                    ),
            )

        // Makes this workout the only entry in the main-site router's history.
        navigate(listOf(route))
    }

    private fun updateActiveRouterIfDistinct(route: Route?): BaseRouter {
        val current = _activeRouter.value
        val router =
            when (route) {
                null -> gatewayRouter
                is Route.Home -> homeRouter
                is Route.CompetitionWorkouts -> current
                is Route.Competitions -> competitionsRouter
                is Route.Athletes -> {
                    when {
                        // Athlete details opened from the third bottom-nav tab stay in the current router.
                        route is Route.Athletes.Detail && route.tab.ordinal == 2 -> current
                        else -> athletesRouter
                    }
                }
                is Route.AuthLanding -> gatewayRouter
                is Route.Splash -> gatewayRouter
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

    fun currentRoute(): Route? = _activeRouter.value._history.lastOrNull()
}
