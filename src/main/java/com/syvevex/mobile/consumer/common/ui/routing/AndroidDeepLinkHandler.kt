/*
 * Builds the ordered stack of screens to open for each kind of deep link, where the first route is
 * the base screen and each later route sits on top of it. Each method resolves its view models
 * through Koin and gives every route a setup lambda that configures the model it carries.
 * `workout` asks `contextToBaseRouteUseCase` for the base route, then picks the middle routes from
 * that route's type. The watch and schedule links reuse the `StageViewModel` of the current route
 * when it is already a competition detail.
 */
package com.syvevex.mobile.consumer.common.ui.routing

import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.ui.article.ArticleViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.WorkoutsSource
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel

class AndroidDeepLinkHandler : DeepLinkHandler() {
    /**
     * Resolved on first access only, and under a lock, so concurrent callers share one lookup.
     */
    override val modalManager: CFModalManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<CFModalManager>() }

    /**
     * The stack is Home with its model initialized, then Groups on top.
     */
    override fun groups(): List<Route> =
        listOf(
            Route.Home(getKoin().get<HomeViewModel>()) { it.initialize() },
            Route.Groups,
        )

    override fun workout(
        competitionType: String?,
        year: Int?,
        workoutNumber: Int?,
        context: String,
        params: Map<String, String>,
    ): List<Route> {
        // With no competition type, `year`, `workoutNumber`, `context` and `params` are all
        // ignored, and the landing is tied to the HOME tab.
        if (competitionType == null) {
            // Without a competition type, open the general workout landing
            return listOf(
                Route.Home(getKoin().get<HomeViewModel>()) { it.initialize() },
                Route.CompetitionWorkouts.Landing(
                    getKoin().get<CompetitionWorkoutsViewModel>(),
                    { it.initialize() },
                    BottomNavTab.HOME
                )
            )
        }
        // This tab is used only by the final workout detail route; the middle routes below pick
        // their own tab. A `context` that matches no tab value falls back to
        // `DEFAULT_GAMES_WORKOUTS_TAB`.
        val tab = BottomNavTab.fromValue(context) ?: DEFAULT_GAMES_WORKOUTS_TAB
        val hasWorkoutNumber = workoutNumber != null
        // `competitionType` is known to be non-null here because of the early return, so both
        // lambdas capture it as a non-null value.
        val setupStage: (StageViewModel) -> Unit = {
            it.setActiveTab(CompetitionsTab.SCHEDULE)
            it.stageScheduleViewModel.initializeWithCompetitionType(competitionType)
        }
        val setupWorkoutStart: (CompetitionWorkoutItemViewModel) -> Unit = { viewModel ->
            viewModel.initialize(competitionType, year, workoutNumber, params)
        }
        // One workouts model, with its deep-link source set, is shared by whichever workouts
        // landing route the `when` below adds.
        val workoutsViewModel =
            getKoin().get<CompetitionWorkoutsViewModel>().apply {
                source = WorkoutsSource.DeepLink.ForCompetitionType(competitionType, year, params)
            }
        // Home is handed in as the fallback base, and the type of the returned route decides which
        // branch runs below.
        val landingRoute =
            contextToBaseRouteUseCase.invoke(
                context,
                Route.Home(getKoin().get<HomeViewModel>()) { it.initialize() },
            )
        // Routes are added in stack order. For example, with a competitions landing base and
        // `workoutNumber` = 3, the result is [landing, stage detail on SCHEDULE, workout detail].
        // Without a number, the last entry is the workouts landing instead.
        return mutableListOf<Route>()
            .apply {
                // Base Route
                add(landingRoute)
                // Determine and add transition routes
                when {
                    // The stage detail always opens on SCHEDULE and is initialized for this
                    // competition type.
                    landingRoute is Route.Competitions.Landing -> {
                        val targetTab = BottomNavTab.COMPETITIONS
                        add(
                            Route.Competitions.Detail(
                                CompetitionsTab.SCHEDULE,
                                getKoin().get<StageViewModel>(),
                                setupStage,
                                targetTab
                            )
                        )
                        // Add workout list only if no specific number
                        if (!hasWorkoutNumber) {
                            // Skipped when a number is given, so the workout detail sits directly
                            // on top of the stage detail.
                            add(
                                Route.CompetitionWorkouts.Landing(
                                    workoutsViewModel,
                                    { it.initialize() },
                                    targetTab
                                )
                            )
                        }
                    }

                    landingRoute is Route.CompetitionWorkouts.Landing -> {
                        val targetTab = BottomNavTab.COMPETITIONS
                        // The base is already a workouts landing, so the stack ends up holding two
                        // landing entries, and the added one is tied to COMPETITIONS.
                        add(Route.CompetitionWorkouts.Landing(workoutsViewModel, { it.initialize() }, targetTab))
                    }

                    else -> {
                        // Any other base, including the Home fallback, ties the workouts landing
                        // to HOME.
                        val targetTab = BottomNavTab.HOME
                        add(Route.CompetitionWorkouts.Landing(workoutsViewModel, { it.initialize() }, targetTab))
                    }
                }
                // Add workout start route if number exists
                if (hasWorkoutNumber) {
                    // Added last, so it ends up on top. Its tab comes from `context` rather than
                    // from the branch above.
                    add(
                        Route.CompetitionWorkouts.Detail(
                            getKoin().get<CompetitionWorkoutItemViewModel>(),
                            setupWorkoutStart,
                            tab
                        )
                    )
                }
            }
    }

    /**
     * A single route whose setup initializes the stage landing model.
     */
    override fun competitionsLanding(): List<Route> =
        listOf(
            Route.Competitions.Landing(
                getKoin().get<StageLandingViewModel>()
            ) { vm -> vm.initialize() }
        )


    /**
     * Only the exact string "competition" gives the competitions landing; any other value,
     * including an empty one, gives Home.
     */
    override fun getCompetitionDetailBaseByContext(context: String): Route =
        when (context) {
            "competition" -> {
                Route.Competitions.Landing(getKoin().get<StageLandingViewModel>()) { vm -> vm.initialize() }
            }

            else -> {
                Route.Home(getKoin().get<HomeViewModel>()) { it.initialize() }
            }
        }

    override fun competitionsWatch(competitionType: String?, context: String): List<Route> {
        val baseRoute = getCompetitionDetailBaseByContext(context)
        val watchTab = CompetitionsTab.WATCH
        // Reusing the model already on screen lets the WATCH switch act on that same model;
        // otherwise one is resolved from Koin.
        val stageViewModel: StageViewModel =
            (router.currentRoute() as? Route.Competitions.Detail)?.stageViewModel ?: getKoin().get()
        // An unmatched `context` defaults to COMPETITIONS here, unlike in `workout`.
        val tab = BottomNavTab.fromValue(context) ?: BottomNavTab.COMPETITIONS
        val params = competitionType?.let {
            // The setup lambda initializes the model for the type and switches to WATCH inside the
            // callback it passes.
            Route.Competitions.Detail(
                watchTab,
                stageViewModel,
                { vm -> vm.initializeForCompetitionType(it) { vm.updateActiveTab(watchTab) } },
                tab
            )
        }
        // A null competition type leaves just the base route.
        return if (params != null) listOf(baseRoute, params) else listOf(baseRoute)
    }

    /**
     * Follows the same steps as `competitionsWatch`, but the detail opens and stays on SCHEDULE.
     */
    override fun competitionsSchedule(competitionType: String?, context: String): List<Route> {
        val stageViewModel: StageViewModel =
            (router.currentRoute() as? Route.Competitions.Detail)?.stageViewModel ?: getKoin().get()
        val baseRoute = getCompetitionDetailBaseByContext(context)

        val tab = BottomNavTab.fromValue(context) ?: BottomNavTab.COMPETITIONS
        val params =
            competitionType?.let { competitionTypeName ->
                Route.Competitions.Detail(
                    CompetitionsTab.SCHEDULE,
                    stageViewModel,
                    { vm ->
                        vm.initializeForCompetitionType(competitionTypeName) { vm.updateActiveTab(CompetitionsTab.SCHEDULE) }
                    },
                    tab
                )
            }
        return if (params != null) {
            listOf(
                baseRoute,
                params
            )
        } else {
            listOf(baseRoute)
        }
    }

    /**
     * The URL is passed both to the route and to the model's `initialize`, with Home kept
     * underneath.
     */
    override fun article(url: String): List<Route> =
        listOf(
            Route.Home(getKoin().get<HomeViewModel>()) { it.initialize() },
            Route.Article(
                url,
                getKoin().get<ArticleViewModel>(),
            ) { it.initialize(url) },
        )

    /**
     * `type` and `context` are not used; the stack is the same as the one `groups` returns.
     */
    override fun activityDetail(
        type: String,
        context: String,
    ): List<Route> =
        listOf(
            Route.Home(getKoin().get<HomeViewModel>()) { it.initialize() },
            Route.Groups,
        )
}
