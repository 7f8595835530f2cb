/*
 * Builds the app shell: a modal layout around a modal drawer, whose content stacks the top bar,
 * the screen body and the bottom navigation bar. A one-time effect registers the back-press
 * handler and a HistoryListener, and removes both on dispose. The listener fills the history
 * state, whose last entry is the current route; that route picks the clipping, the highlighted tab
 * and the back behaviour, and the history size decides when drawer swipes work. Tab taps go
 * through onTabChanged, which switches or resets the active router.
 */
package com.syvevex.games.android.ui.shared

import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DrawerValue
import androidx.compose.material.ModalDrawer
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.components.CFModalLayout
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.navigation.NavigationBarLayout
import com.syvevex.games.android.ui.settings.SettingsDrawer
import com.syvevex.games.android.ui.top_bar.TopBarLayout
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.managers.CFModalManager
import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import kotlinx.coroutines.launch
import org.koin.compose.koinInject

/**
 * Clips the content for every route except Splash or an empty history.
 */
val SCREEN_SHAPE = RoundedCornerShape(15.dp)

@Composable
fun ScreenScaffold(
    unusedFlag: Boolean,
    stageViewState: State<StageLandingViewModel.ViewState>,
    topBarVisibleState: State<Boolean>,
    navigationBarVisibleState: State<Boolean>,
    authenticated: Boolean,
    content: @Composable () -> Unit
) {
    val router = koinInject<RouterManager>()
    val cfModalManager = koinInject<CFModalManager>()
    val userViewModel = koinInject<UserViewModel>()
    val dialogViewModel = koinInject<DialogViewModel>()
    // Stays empty until the router reports a change, so currentRoute is null and the content is
    // unclipped at first.
    val history = remember { mutableStateOf<List<Route>>(emptyList()) }
    val scope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    // The cast throws unless the host is MainActivity, whose back dispatcher and onExitFullScreen
    // are used here.
    val activity = LocalActivity.current as MainActivity

    // If the view is missing, the GONE check below is false, so back presses call onExitFullScreen
    // instead of navigating.
    val videoContainer = activity.findViewById<View>(R.id.container_youtube_video) as? ViewGroup
    // Created on every composition; only the instance registered by the effect below receives back presses
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            val currentRoute = history.value.lastOrNull()
            // Runs on every back press, before the route check; its result blocks navigation
            // unless the route is YouTube.
            val isADialogShowing = dialogViewModel.removeTopDialog()
            if (videoContainer?.visibility == View.GONE) {
                // For example, history [Home] with no dialog has size 1 and is not YouTube, so
                // nothing is popped.
                if (currentRoute is Route.YouTube || (!isADialogShowing && history.value.size > 1)) {
                    router.activeRouter.value.goBack()
                }
            } else {
                activity.onExitFullScreen.invoke()
            }
        }
    }

    // Keyed on Unit, so it registers once per entry into composition; onDispose removes both
    // registrations so they do not pile up when the scaffold re-enters.
    DisposableEffect(Unit) {
        activity.onBackPressedDispatcher.addCallback(onBackPressedCallback)
        val historyListener = HistoryListener(scope, history, drawerState)
        router.addListener(historyListener)
        onDispose {
            onBackPressedCallback.remove()
            router.removeListener(historyListener)
        }
    }

    val currentRoute = history.value.lastOrNull()
    // Remembered so the drawer gets the same lambda across recompositions.
    val closeDrawer: () -> Unit = remember(scope, drawerState) { { scope.launch { drawerState.close() } } }
    // This runs during composition, so each recomposition while signed out launches another close.
    if (!authenticated) {
        closeDrawer()
    }
    val backgroundModifier = LocalColors.current.let { Modifier.fillMaxSize().background(it.black, RectangleShape) }
    // Splash or no route keeps the plain full-size black background; every other route adds the
    // rounded clip.
    val contentModifier = currentRoute.let { when (it) {
        is Route.Splash, null -> backgroundModifier
        else -> backgroundModifier.clip(SCREEN_SHAPE)
    } }
    val uiState = userViewModel.viewState.collectAsState().value.ui
    // The signed-in user, which the drawer and the top bar show, loads once signed in (the start
    // sets this scaffold again with each new route); signing out clears it again.
    LaunchedEffect(authenticated) {
        // Checks the uiState captured when the effect starts; a user already loaded as Success is
        // not initialized again.
        if (authenticated && uiState !is UiState.Success) userViewModel.initialize()
    }
    CFModalLayout(cfModalManager) {
        // Swipes work only when signed in and either at a root route (one history entry) or with
        // the drawer already open, so an open drawer can still be swiped shut on deeper routes.
        ModalDrawer(
            drawerShape = RoundedCornerShape(0.dp, 8.dp, 8.dp, 0.dp),
            gesturesEnabled = authenticated &&
                (history.value.size == 1 || drawerState.currentValue == DrawerValue.Open),
            drawerState = drawerState,
            drawerContent = {
                SettingsDrawer(
                    model = userViewModel,
                    onCloseDrawer = closeDrawer,
                    viewState = uiState,
                    drawerState = drawerState
                )
            },
            content = {
                ConstraintLayout(modifier = contentModifier) {
                    val (topBar, body, navigationBar) = createRefs()
                    Box(modifier = Modifier.constrainAs(topBar) { top.linkTo(parent.top) }) {
                        TopBarLayout(currentRoute, topBarVisibleState, stageViewState, drawerState, uiState)
                    }
                    // The body takes the height left between the top bar and the navigation bar.
                    Box(modifier = Modifier.constrainAs(body) {
                        top.linkTo(topBar.bottom)
                        bottom.linkTo(navigationBar.top)
                        height = Dimension.fillToConstraints
                    }) {
                        content()
                    }
                    Box(modifier = Modifier.constrainAs(navigationBar) { bottom.linkTo(parent.bottom) }) {
                        // Remembered per router, so the navigation bar keeps one callback while
                        // the router is unchanged.
                        val onTabSelected = remember(router) { { tab: BottomNavTab -> onTabChanged(router, tab) } }
                        NavigationBarLayout(navigationBarVisibleState, currentRoute?.bottomNavTab, onTabSelected)
                    }
                }
            }
        )
    }
}

/**
 * First pops a settings-drawer Landing or Notification route, then maps the tab to a router, with
 * any other tab going to the gateway router. A router with no history navigates to its base route
 * and becomes active. A router with history becomes active and republishes that history. Tapping
 * the tab of the active router resets it to its base route.
 */
private fun onTabChanged(router: RouterManager, tab: BottomNavTab) {
    if (router.currentRoute() is Route.SettingsDrawer.Landing ||
        router.currentRoute() is Route.SettingsDrawer.Notification) {
        router.goBack()
    }
    val newRouter = when (tab) {
        BottomNavTab.HOME -> router.homeRouter
        BottomNavTab.COMPETITIONS -> router.competitionsRouter
        BottomNavTab.ATHLETES -> router.athletesRouter
        BottomNavTab.PROGRESS -> router.progressRouter
        BottomNavTab.FITNESS -> router.mainSiteWorkoutRouter
        else -> router.gatewayRouter
    }
    val oldRouter = router.activeRouter.value
    if (oldRouter != newRouter) {
        if (newRouter.history.isEmpty()) {
            newRouter.navigate(newRouter.baseRoute)
            router._activeRouter.value = newRouter
        } else {
            router._activeRouter.value = newRouter
            // The changes are made on a copy, so the router's stored list is not edited here; the
            // changed list only reaches the router through onHistoryChanged.
            val history = newRouter.history.toMutableList()
            if (tab == BottomNavTab.COMPETITIONS) {
                RouterManager.defaultCompetitionsDetailRouteModification(history.lastIndex, history)
            }
            newRouter.onHistoryChanged(history)
        }
    } else {
        // For example, history [Base, A, B] becomes [Base], and listeners are notified with that
        // single entry.
        val baseRouteHistoryList = listOf(oldRouter.baseRoute)
        oldRouter._history.clear()
        oldRouter._history.addAll(baseRouteHistoryList)
        oldRouter.onHistoryChanged(baseRouteHistoryList)
    }
}
