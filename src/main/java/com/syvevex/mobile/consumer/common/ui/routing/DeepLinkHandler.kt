/*
 * Turns incoming link strings into the list of Route values the app navigates to. Each URL pattern
 * is registered with a builder lambda in an insertion-ordered map. onReceiveDeepLink cuts a known
 * site domain from the link and parses its query, then looks for a pattern whose path equals the
 * link's path. Failing that, it looks for a pattern whose ':'-prefixed segments bind the link's
 * segments as variables. fromLink falls back to a Web route when nothing matches, and
 * routeFromLink opens the result. Subclasses supply the modal manager and the builders that the
 * shared patterns call, such as workout, article and groups.
 */
package com.syvevex.mobile.consumer.common.ui.routing

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import com.syvevex.mobile.consumer.common.CloudTools
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.domain.ContextToBaseRouteUseCase
import com.syvevex.mobile.consumer.common.domain.CreateStageScheduleSuccessViewStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageScheduleUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageUseCase
import com.syvevex.mobile.consumer.common.domain.IsInternalLinkUseCase
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.managers.ModalRoute
import com.syvevex.mobile.consumer.common.network.api.BrazeApi
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleDetailViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageScheduleSuccessViewState
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.detail.AthleteDetailViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import korlibs.io.net.URL
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The init block runs after every property initializer above it, so the map and all pattern pairs
 * exist when it registers them. Registration uses putIfAbsent, so a later registration of the same
 * pattern string cannot replace a shared one.
 */
abstract class DeepLinkHandler : KoinComponent {
    /**
     * Its error logger records links that fail to parse and web links without a url.
     */
    private val cloudTools: CloudTools by inject()
    private val brazeApi: BrazeApi by inject()
    /**
     * Maps a link's context parameter to a base route; the athlete builder uses it for the landing
     * under the detail.
     */
    protected val contextToBaseRouteUseCase: ContextToBaseRouteUseCase by inject()

    /**
     * Fetched on first use, so builders get their view models and use cases when a link is
     * handled, not when the handler is created.
     */
    internal val koin: Koin by lazy { getKoin() }

    /**
     * Builders read its current route to reuse the screen or StageViewModel already shown.
     */
    internal val router: RouterManager by inject()
    /**
     * Decides, in fromLink, whether a link with no matching pattern opens as an internal page.
     */
    private val isInternalLinkUseCase: IsInternalLinkUseCase by inject()
    /**
     * Supplies the domains that sitePath cuts from a link.
     */
    private val environmentRepository: CommonEnvironmentRepository by inject()

    /**
     * Supplied by the subclass; only the schedule item builder uses it, to show the item's sheet
     * and to dismiss it when the item cannot be found.
     */
    protected abstract val modalManager: CFModalManager

    /*
    Registers a deep link pattern with its route builder, unless the pattern is already registered.
     */
    internal fun registerSharedDeepLinksPair(pair: Pair<String, (paths: Map<String, String>, parameters: Map<String, String>) -> List<Route>>) {
        val link = pair.first
        val deepLink = pair.second
        // The first builder stored for a pattern stays. The map's insertion order is also the
        // order in which onReceiveDeepLink tries the patterns.
        deepLinks.putIfAbsent(link, deepLink)
    }

    /**
     * Pattern string to builder. A builder takes the variables bound from the pattern's ':'
     * segments and the query parameters, and returns the routes to open.
     */
    private val deepLinks :  LinkedHashMap<String, (paths: Map<String, String>, parameters: Map<String, String>) -> List<Route>> = linkedMapOf()

    // ============================================

    var _pendingDeepLink : String? = null
    /**
     * Returns null in four cases: no pattern is registered, the link cannot be parsed, no
     * pattern's host fits, or no pattern matches. Otherwise it returns the routes of the first
     * matching builder, which may be empty.
     */
    fun onReceiveDeepLink(link: String) : List<Route>? {
        return if(deepLinks.isNotEmpty()) {
            // sitePath first reduces a link on one of the environment's domains to its bare path,
            // so patterns written as paths can match it.
            val deepLink = try {
                URL(sitePath(link))
            } catch (e: Exception) {
                cloudTools.errorLogger.recordError("Invalid url received for deep link", e)
                return null
            }
            val normalizedPaths = deepLink.path
            // Each '&' entry splits at its first '=' only, so a value may itself hold '='. An
            // entry without '=' takes its key as its value, and a repeated key keeps its first
            // value. So 'a=1&flag&a=2' gives a=1 and flag=flag; a link without a query gives an
            // empty map.
            val paramsMap = deepLink.query?.let { query ->
                val grouped = linkedMapOf<String, ArrayList<String>>()
                query.split('&').forEach { entry ->
                    val parts = entry.split('=', limit = 2)
                    val key = URL.decodeComponent(parts[0])
                    val value = URL.decodeComponent(parts.getOrElse(1) { key })
                    grouped.getOrPut(key) { arrayListOf() }.add(value)
                }
                grouped.filter { it.value.isNotEmpty() }.mapValues { it.value.first() }
            } ?: mapOf()
            val host = deepLink.host
            // An exact match is tried first: the first registered pattern whose host is absent or
            // equal to the link's, and whose path equals the link's path once one leading slash is
            // dropped. Its builder gets an empty variable map.
            val normalizedDeepLink = deepLinks.keys.firstOrNull {
                val linkToCheck = URL(it)
                (linkToCheck.host == null || linkToCheck.host == host) &&
                linkToCheck.path.removePrefix("/") == normalizedPaths.removePrefix("/")
            }

            if (normalizedDeepLink != null) {
                deepLinks[normalizedDeepLink]?.invoke(mapOf(), paramsMap)
            } else {
                // Try to find one with variables
                val matchingHostDeepLinks = deepLinks.keys.filter {
                    try {
                        val linkHost = URL(it).host
                        linkHost == null || linkHost == host
                    } catch (e: Exception) {
                        false
                    }
                }
                if(matchingHostDeepLinks.isEmpty()) return null

                // Empty segments are dropped, so '/athlete//42/' gives [athlete, 42], and every
                // variable bound below is non-empty.
                val namedParameters = normalizedPaths.removePrefix("/").split("/").filter { it.isNotEmpty() }

                var matchingRoute: List<Route>? = null
                // The labelled run lets the first builder that returns routes end the whole
                // search, while return@forEach only moves on to the next pattern.
                run stopSearching@{
                    matchingHostDeepLinks.forEach { deepLinkWithVariables ->
                        val deepLinkPath = URL(deepLinkWithVariables)
                        // we can already check if they are the same length
                        val deepLinkCandidatePathParams = deepLinkPath.path.removePrefix("/").split("/").filter { it.isNotEmpty() }
                        // Only patterns with as many segments as the link are compared, segment by
                        // segment.
                        if (deepLinkCandidatePathParams.count() == namedParameters.size) {
                            val variables = mutableMapOf<String, String>()
                            for (index in 0 until deepLinkCandidatePathParams.count()) {
                                val deepLinkParam = deepLinkCandidatePathParams[index]
                                val receivedValue = namedParameters[index]
                                // Against '/athlete/:id', the link '/athlete/42' binds id=42.
                                // Against '/groups/:feedId/activity/:activityId', the link
                                // '/groups/7/comment/9' is dropped at the third segment, since
                                // 'activity' differs from 'comment'.
                                if (deepLinkParam.startsWith(":")) {
                                    val key = deepLinkParam.removePrefix(":")
                                    variables[key] = receivedValue
                                } else if(deepLinkParam != receivedValue) {
                                    return@forEach // no match, this one can be ignored
                                }
                            }
                            // A pattern with only literal segments is never invoked here. So
                            // '/home/' fails the exact check on its trailing slash and gets no
                            // routes from '/home'.
                            if(variables.isNotEmpty()) {
                                val routes = deepLinks[deepLinkWithVariables]?.invoke(variables, paramsMap)
                                if(routes != null) {
                                    matchingRoute = routes
                                    return@stopSearching
                                }
                            }
                        }
                    }
                }
                matchingRoute
            }
        } else {
            null
        }
    }

    /**
     * A page of the environment's games, main or share site as the patterns name it: its path under
     * the site's domain. Any other link stays as it is.
     */
    private fun sitePath(link: String): String {
        // The three domains are tried in this order with any trailing slash removed, and a domain
        // is cut only when '/' follows it. The result keeps its leading slash and its query. A
        // link on another host, or the bare domain alone, comes back unchanged.
        val environment = environmentRepository.getCurrentEnvironment()
        return listOf(environment.gamesDomain, environment.mainSiteDomain, environment.mobileShare)
            .map { it.removeSuffix("/") }
            .firstOrNull { link.startsWith("$it/") }
            ?.let { link.removePrefix(it) } ?: link
    }

    /**
     * Resolves the link through brazeApi. The Left value of the result is returned as the link,
     * and any other result gives null.
     */
    open suspend fun getBrazeOriginalLink(link: String): String? {
        val result = brazeApi.getOriginalLink(link)
        return if (result is Either.Left) result.value else null
    }

    /**
     * Builders the subclass supplies; the shared patterns below call them with values read from
     * the link.
     */
    abstract fun article(title:String) : List<Route>
    abstract fun competitionsLanding() : List<Route>
    abstract fun competitionsSchedule(type:String?, context:String) : List<Route>
    abstract fun competitionsWatch(type:String?, context:String) : List<Route>
    abstract fun groups() : List<Route>
    abstract fun workout(competitionCode:String?, year: Int?, index: Int?, context: String, parameters: Map<String, String>) : List<Route>
    abstract fun activityDetail(feedId: String, activityId: String): List<Route>
    /**
     * The base route placed under a competition detail, chosen by the link's context parameter.
     */
    protected abstract fun getCompetitionDetailBaseByContext(context: String): Route

    /**
     * Firebase dynamic links are short links on a page.link domain; they are resolved to their
     * target before they can be routed.
     */
    fun isFirebaseDynamicLink(link: String): Boolean =
        try {
            // A link without a host, or one that fails to parse, is not treated as a dynamic link.
            URL(link).host?.endsWith(".page.link") == true
        } catch (e: Exception) {
            false
        }

    /**
     * The routes a link opens: its deep-link routes when the app handles it, otherwise the page
     * itself, in the in-app browser when the link is internal.
     */
    fun fromLink(link: String): List<Route> =
        onReceiveDeepLink(link)?.takeIf { it.isNotEmpty() } ?: listOf(Route.Web(link, isInternalLinkUseCase(link)))

    /**
     * Opens the routes of [fromLink]: a video in the YouTube dialog, a page in the browser, any
     * other route through the router.
     */
    fun routeFromLink(
        routes: List<Route>,
        activity: Activity,
        router: RouterManager,
        dialogViewModel: DialogViewModel,
    ) {
        // Only the last route decides the action. A last YouTube or Web route opens by itself,
        // without navigating the routes before it, and a Web route goes to the system through an
        // ACTION_VIEW intent. Any other list goes whole to the router passed in, not to the
        // injected router field. An empty list does nothing.
        when (val route = routes.lastOrNull()) {
            null -> Unit
            is Route.YouTube -> dialogViewModel.addDialog(DialogRoute.Youtube(route.id) {})
            is Route.Web -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(route.url)))
            else -> router.navigate(routes)
        }
    }

    // ============================================

    internal val home = "/home" to { _: Map<String, String>, _: Map<String, String> ->
        listOf(Route.Home(koin.get<HomeViewModel>()) { it.initialize() })
    }

    /**
     * Context defaults to an empty string and the whole query is passed on; a year that is not a
     * number becomes null.
     */
    internal val workoutLandingFromCompetitionType = "/workouts/:type" to { paths: Map<String, String>, parameters: Map<String, String> ->
        workout(paths["type"], null, null, parameters["context"] ?: "", parameters)
    }

    internal val workoutLandingFromCompetitionTypeAndYear = "/workouts/:type/:year" to { paths: Map<String, String>, parameters: Map<String, String> ->
        workout(paths["type"], paths["year"]?.toIntOrNull(), null, parameters["context"] ?: "", parameters)
    }

    /**
     * A missing or non-numeric index becomes 1, so '/workouts/open/2024/x' asks for the first
     * workout of 2024.
     */
    internal val workoutFromCompetitionTypeAndYear = "/workouts/:type/:year/:index" to { paths: Map<String, String>, parameters: Map<String, String> ->
        workout(paths["type"], paths["year"]?.toIntOrNull(), paths["index"]?.toIntOrNull() ?: 1, parameters["context"] ?: "", parameters)
    }

    internal val leaderboard = "/leaderboard/:type/:year" to { paths: Map<String, String>, parameters: Map<String, String> ->
        val type = paths["type"]
        val year = paths["year"]?.toIntOrNull()
        // Context defaults to 'competition'. It picks the base route and, when it names a bottom
        // tab, the selected tab; otherwise COMPETITIONS is selected.
        val context = parameters["context"] ?: "competition"
        val currentRoute = router.currentRoute()
        val competitionLandingRoute = getCompetitionDetailBaseByContext(context)
        val selectedNavTab = BottomNavTab.fromValue(context) ?: BottomNavTab.COMPETITIONS
        // The variable search always binds type, so this falls back to Home when the year is not a
        // number, as in '/leaderboard/games/abc', or after an exact match that bound nothing.
        if(type != null && year != null) {
            // When a competition detail is already current, the new detail shares its
            // StageViewModel instead of getting one from Koin.
            val stageViewModel = if(currentRoute is Route.Competitions.Detail)
                currentRoute.stageViewModel
            else {
                koin.get<StageViewModel>()
            }
            listOf(
                competitionLandingRoute,
                Route.Competitions.Detail(
                    tab = CompetitionsTab.LEADERBOARD,
                    stageViewModel = stageViewModel,
                    onViewCreated = RouterManagerLeaderboardInitializer(type, year, parameters),
                    bottomNavTab = selectedNavTab
                )
            )
        } else {
            // invalid, return to home
            listOf(Route.Home(koin.get<HomeViewModel>()) { it.initialize() })
        }
    }

    internal val athletesLanding = "/athletes" to { _: Map<String, String>, _: Map<String, String> ->
        listOf(
            Route.Athletes.Landing(koin.get<AthleteLandingViewModel>()) { it.initialize() }
        )
    }

    internal val athletes = "/athlete/:id" to { paths: Map<String, String>, parameters: Map<String, String> ->
        val athleteId = paths["id"]
        val context = parameters["context"] ?: ""
        // Without a context that names a tab, the athletes tab is selected.
        val selectedNavTab = BottomNavTab.fromValue(context) ?: DEFAULT_ATHLETES_TAB
        // The context picks the landing under the detail, with the athletes landing as the
        // default.
        val landing = contextToBaseRouteUseCase(
            context = context,
            defaultBaseRoute = Route.Athletes.Landing(koin.get<AthleteLandingViewModel>()) { it.initialize() }
        )
        // Both branches build the same detail route. Variables bound by onReceiveDeepLink are
        // never empty, and after an exact match the id is null, so the link opens only the
        // landing.
        if(athleteId == "") {
            // empty id, open the detail without one
            listOf(
                landing,
                Route.Athletes.Detail(
                koin.get<AthleteDetailViewModel>(),
                { it.initialize(athleteId) },
                selectedNavTab
            ))
        } else if(athleteId != null){
            listOf(
                landing,
                Route.Athletes.Detail(
                    koin.get<AthleteDetailViewModel>(),
                    { it.initialize(athleteId) },
                    selectedNavTab
                ))
        } else {
            // invalid, return to landing
            listOf(landing)
        }
    }

    internal val youtube = "/youtube/:id" to { paths: Map<String, String>, _: Map<String, String> ->
        // youtube video id from the path
        val videoId = paths["id"]

        // Home is the base route under the video; without an id only Home is returned.
        val baseRoute = Route.Home(koin.get<HomeViewModel>()) { it.initialize() }
        if(videoId != null) {
            listOf(
                baseRoute,
                Route.YouTube(videoId)
            )
        } else {
            listOf(baseRoute)
        }
    }

    /**
     * The drawer opens over the current route when that route is one of the four landing screens,
     * keeping its bottom tab. From any other route it opens over a new Home on the HOME tab.
     */
    internal val settingsDrawer = "/settings" to { _: Map<String, String>, _: Map<String, String> ->
        when (val route = router.currentRoute()){
            is Route.Home -> {
                listOf(Route.SettingsDrawer.Landing(route, route.bottomNavTab))
            }
            is Route.CompetitionWorkouts.Landing -> {
                listOf(Route.SettingsDrawer.Landing(route, route.bottomNavTab))
            }
            is Route.Competitions.Landing -> {
                listOf(Route.SettingsDrawer.Landing(route, route.bottomNavTab))
            }
            is Route.Athletes.Landing -> {
                listOf(Route.SettingsDrawer.Landing(route, route.bottomNavTab))
            }
            else -> listOf(Route.SettingsDrawer.Landing(Route.Home(koin.get<HomeViewModel>()) { it.initialize() }, BottomNavTab.HOME))
        }
    }

    /**
     * Chooses its base the same way as the settings drawer, for the notification page.
     */
    internal val settingsDrawerNotification = "/settings/notifications" to { _: Map<String, String>, _: Map<String, String> ->
        when (val route = router.currentRoute()){
            is Route.Home -> {
                listOf(Route.SettingsDrawer.Notification(route, route.bottomNavTab))
            }
            is Route.CompetitionWorkouts.Landing -> {
                listOf(Route.SettingsDrawer.Notification(route, route.bottomNavTab))
            }
            is Route.Competitions.Landing -> {
                listOf(Route.SettingsDrawer.Notification(route, route.bottomNavTab))
            }
            is Route.Athletes.Landing -> {
                listOf(Route.SettingsDrawer.Notification(route, route.bottomNavTab))
            }
            else -> listOf(Route.SettingsDrawer.Notification(Route.Home(koin.get<HomeViewModel>()) { it.initialize() }, BottomNavTab.HOME))
        }

    }

    internal val competitionsLanding = "/competitions" to  { _: Map<String, String>, _: Map<String, String> ->
        competitionsLanding()
    }

    /**
     * '/games-season', the site's path, opens the same competitions landing.
     */
    internal val competitionsLandingWebRedirect = "/games-season" to  { _: Map<String, String>, _: Map<String, String> ->
        competitionsLanding()
    }

    internal val competitionsSchedule = "/competitions/schedule/:type" to { paths: Map<String, String>, params: Map<String, String> ->
        val type = paths["type"]
        // Context defaults to 'competition' when the query has none.
        val context = params["context"] ?: "competition"
        competitionsSchedule(type,context)
    }

    /**
     * Matches any two-segment path ending in 'schedule' and binds the first segment as type.
     * '/games/schedule' gives type 'games', and '/competitions/schedule' gives type
     * 'competitions'.
     */
    internal val competitionsScheduleMatchWeb = "/:type/schedule" to { paths: Map<String, String>, params: Map<String, String> ->
       val type = paths["type"]
        val context = params["context"] ?: "competition"
        competitionsSchedule(type, context)
    }

    internal val competitionsScheduleItemDetail = "/competitions/schedule/:type/:itemId" to { paths: Map<String, String>, _: Map<String, String> ->
        val type = paths["type"]
        // onReceiveDeepLink decodes only query keys and values, so the path id is decoded here;
        // 'a%20b' becomes 'a b'.
        val itemId = paths["itemId"]?.let { URL.decodeComponent(it) }

        // The sheet and the detail use this one StageViewModel, taken from a current detail when
        // there is one.
        val currentRoute = router.currentRoute()
        val stageViewModel = if(currentRoute is Route.Competitions.Detail)
            currentRoute.stageViewModel
        else {
            koin.get<StageViewModel>()
        }
        // The competitions landing is always the base here, whatever the context.
        val routes = mutableListOf<Route>(
            Route.Competitions.Landing(koin.get<StageLandingViewModel>()) { it.initialize() }
        )
        // Type is null only after an exact match, which leaves just the landing.
        if(type != null) {
            // The item's sheet opens once the detail is shown, the first time: the schedule screen
            // that the detail replaces closes any open sheet as it leaves.
            var itemToShow = itemId
            // open the detail tab
            routes.add(
                Route.Competitions.Detail(
                    tab = CompetitionsTab.SCHEDULE,
                    stageViewModel = stageViewModel,
                    onViewCreated = { vm ->
                        vm.initializeForCompetitionType(type) { vm.updateActiveTab(CompetitionsTab.SCHEDULE) }
                        itemToShow?.let { id ->
                            itemToShow = null
                            // The sheet has rounded top corners and gets the detail's
                            // StageViewModel. Its own view model looks up the item on the default
                            // dispatcher.
                            modalManager.updateAndShow(
                                RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
                                ModalRoute.ScheduleDetail(
                                    stageViewModel,
                                    koin.get<StageScheduleDetailViewModel>(),
                                ) { vm ->
                                    vm.launch(vm.dispatchers.default) {
                                        findScheduleItem(type, id)?.let { (stage, item) -> vm.initialize(stage, item) }
                                            ?: modalManager.dismiss()
                                    }
                                }
                            )
                        }
                    },
                    bottomNavTab = BottomNavTab.COMPETITIONS
                )
            )
        }
        // One route without a type, or the landing followed by the schedule detail.
        routes
    }

    internal val competitionsWatch = "/competitions/watch/:type" to { paths: Map<String, String>, params: Map<String, String> ->
        val type = paths["type"]
        val context = params["context"] ?: "competition"
        competitionsWatch(type,context)
    }

    /**
     * The site's '/games-season/watch' path opens the same watch routes.
     */
    internal val competitionsWatchWebRedirect = "/games-season/watch/:type" to { paths: Map<String, String>, params: Map<String, String> ->
        val type = paths["type"]
        val context = params["context"] ?: "competition"
        competitionsWatch(type,context)
    }

    internal val progress = "/progress"  to { _: Map<String, String>, _: Map<String, String> ->
        listOf(Route.Progress(koin.get<ProgressViewModel>()) { it.initialize() })
    }

    /**
     * '/workout' binds no date parts, so every part of the date falls back to today.
     */
    internal val defaultMainSiteWorkout = "/workout" to { paths: Map<String, String>, params: Map<String, String> -> mainSiteWorkout(paths, params) }
    /**
     * Both workout patterns share one builder, which fills in any part of the date it lacks.
     */
    internal val mainSiteWorkout = "/workout/:year/:month/:day" to { paths: Map<String, String>, params: Map<String, String> -> mainSiteWorkout(paths, params) }

    internal val web = "/web" to { _: Map<String, String>, parameters: Map<String, String> ->
        val url = parameters["url"] ?: ""
        if(url.isEmpty()) {
            // no url to open: report it and return no routes
            cloudTools.errorLogger.recordError(error = Throwable("Unable to create routes, empty url for web deep link"))
            // An empty list makes fromLink open the deep link itself as a Web route instead.
            emptyList()
        } else {
            // A nullable string's toBoolean is true only for 'true' in any case. So a missing
            // flag, 'yes', or a bare 'use_internal_browser' entry (whose value is its own key) all
            // give false.
            val useInternalBrowser = parameters["use_internal_browser"].toBoolean()
            listOf(Route.Web(url, useInternalBrowser))
        }
    }

    internal val groups = "/groups" to { _: Map<String, String>, _: Map<String, String> -> groups() }

    /**
     * Opens the same routes as '/groups', whatever the feed id.
     */
    internal val groupsWithId = "/groups/:feedId" to { paths: Map<String, String>, _: Map<String, String> ->
        val feedId = paths["feedId"]
        groups()
    }

    /**
     * The builder's first argument, named parameters here, is the map of path variables.
     */
    internal val activityDetail = "/groups/:feedId/activity/:activityId" to { parameters: Map<String, String>, _: Map<String, String> ->
        val feedId = parameters["feedId"]
        val activityId = parameters["activityId"]
        // Without both ids, which happens only after an exact match, the groups routes open.
        if(feedId != null && activityId != null) {
            activityDetail(feedId, activityId)
        } else {
            groups()
        }
    }

    /**
     * The stage of the competition type and the item of its schedule whose reminder id is itemId,
     * the id a schedule item's reminder links with; null when either is unknown, and the sheet
     * closes rather than wait for an item that will not come.
     */
    private suspend fun findScheduleItem(type: String, itemId: String): Pair<Stage, StageScheduleSuccessViewState.Schedule.Block.Item>? {
        val stage = koin.get<GetStageUseCase>().invoke(type) ?: return null
        // Only a Success result yields schedule data; any other result ends the lookup with null.
        val schedules = (koin.get<GetStageScheduleUseCase>().invoke(stage, false) as? GetStageScheduleUseCase.Result.Success)?.data
            ?: return null
        // Items are searched in schedule, block and item order, and the first item with that
        // reminder id is used.
        val item = koin.get<CreateStageScheduleSuccessViewStateUseCase>().createSuccessViewState(schedules).schedules
            .flatMap { it.blocks }.flatMap { it.items }.firstOrNull { it.reminderId == itemId } ?: return null
        return stage to item
    }

    /**
     * A comment link opens Groups over Home, not the activity or the comment itself.
     */
    private fun activityComment() : List<Route> {
        val baseRoute = Route.Home(koin.get<HomeViewModel>()) { it.initialize() }
        return listOf(baseRoute, Route.Groups)
    }

    internal val activityComment = "/groups/:feedId/activity/:activityId/comment/:commentId" to { parameters: Map<String, String>, _: Map<String, String> ->
        val feedId = parameters["feedId"]
        val activityId = parameters["activityId"]
        val commentId = parameters["commentId"]
        // The variable search binds all three ids, so a comment link opens activityComment. The
        // detail branch runs only when commentId is absent while both other ids are present.
        if(feedId != null && activityId != null) {
            if(commentId != null) {
                activityComment()
            } else {
                activityDetail(feedId, activityId)
            }
        } else {
            // invalid, just show Groups screen
            groups()
        }
    }

    internal val competitionsMyStage = "/competitions/my-stage/:type" to { paths: Map<String, String>, parameters: Map<String, String> ->
        val type = paths["type"]
        // Context defaults to 'competition' and chooses both the base route and, when it names
        // one, the bottom tab.
        val context = parameters["context"] ?: "competition"
        val currentRoute = router.currentRoute()
        // A current competition detail lends its StageViewModel to the new detail.
        val stageViewModel = if(currentRoute is Route.Competitions.Detail)
            currentRoute.stageViewModel
        else {
            koin.get<StageViewModel>()
        }
        val competitionLandingRoute = getCompetitionDetailBaseByContext(context)
        val selectedNavTab = BottomNavTab.fromValue(context) ?: BottomNavTab.COMPETITIONS
        // Without a type only the context's base route opens.
        if(type != null) {
            listOf(
                competitionLandingRoute,
                Route.Competitions.Detail(
                    tab = CompetitionsTab.MY_STAGE,
                    stageViewModel = stageViewModel,
                    onViewCreated = { vm ->
                        vm.initializeForCompetitionType(type) { vm.setActiveTab(CompetitionsTab.MY_STAGE) }
                    },
                    bottomNavTab = selectedNavTab
                )
            )
        } else {
            // just the competitions landing
            listOf(
                competitionLandingRoute
            )
        }
    }

    internal val article = "/articles/:title" to { paths: Map<String, String>, _: Map<String, String> ->
        val title = paths["title"]
        // With no title in the map, toString yields 'null', so the article path becomes '/null'.
        article("/${title.toString()}")

    }

    internal val articleCategory = "/articles/:category/:title" to { paths: Map<String, String>, _: Map<String, String> ->
        val category = paths["category"]
        val title: String? = paths["title"]
        // Category and title are joined into one path for the subclass's article builder; category
        // 'news' and title 'a-b' give '/news/a-b'.
        article("/$category/$title")
    }

    // =======================================================================
    // MAIN SITE COMMON ROUTES
    // =======================================================================

    /**
     * The daily workout of the given day, or of today when the path has no date or one that no
     * calendar holds. It opens on the fitness tab, whose base is the daily workout, whatever context
     * the link carries.
     */
    private fun mainSiteWorkout(paths: Map<String, String>, params: Map<String, String>): List<Route> {
        // Today and the start of the chosen day are both taken in the device's current time zone;
        // the view model receives that start-of-day instant.
        val timeZone = TimeZone.currentSystemDefault()
        val today = Clock.System.now().toLocalDateTime(timeZone).date
        // Each missing or non-numeric part falls back on its own, so '/workout/2024/x/5' uses
        // 2024, today's month and day 5.
        val year = paths["year"]?.toIntOrNull() ?: today.year
        val month = paths["month"]?.toIntOrNull() ?: today.monthNumber
        val day = paths["day"]?.toIntOrNull() ?: today.dayOfMonth
        return listOf(
            Route.MainSiteWorkout(
                MainSiteWorkoutContainerViewModel(runCatching { LocalDate(year, month, day) }.getOrDefault(today).atStartOfDayIn(timeZone))
            )
        )
    }

    /**
     * This list's order is the search order for both the exact and the variable match, so the
     * earlier pattern wins when two would fit.
     */
    init {
        // Every shared pattern is registered, so onReceiveDeepLink can resolve it.
        listOf(
            home,
            workoutLandingFromCompetitionType,
            workoutLandingFromCompetitionTypeAndYear,
            workoutFromCompetitionTypeAndYear,
            leaderboard,
            athletesLanding,
            athletes,
            youtube,
            settingsDrawer,
            settingsDrawerNotification,
            competitionsLanding,
            competitionsLandingWebRedirect,
            competitionsSchedule,
            competitionsScheduleMatchWeb,
            competitionsScheduleItemDetail,
            competitionsWatch,
            competitionsWatchWebRedirect,
            progress,
            defaultMainSiteWorkout,
            mainSiteWorkout,
            web,
            groups,
            groupsWithId,
            activityDetail,
            activityComment,
            competitionsMyStage,
            article,
            articleCategory,
        ).forEach { registerSharedDeepLinksPair(it) }
    }

    companion object {
        internal val DEFAULT_GAMES_WORKOUTS_TAB = BottomNavTab.HOME
        /**
         * The tab selected by the athlete builder when the link's context names no bottom tab.
         */
        internal val DEFAULT_ATHLETES_TAB = BottomNavTab.ATHLETES
    }
}
