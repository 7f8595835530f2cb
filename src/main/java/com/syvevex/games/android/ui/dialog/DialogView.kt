/*
 * Hosts Compose content that draws the DialogViewModel's stack of dialog routes, one layered box
 * per route, and ties back presses to both the dialog stack and the active router. On first
 * composition it registers a back callback. It also registers a listener that mirrors router
 * history into the local dialogs state, and disposal removes that listener again. Whenever the
 * view model's routes change, they are dispatched to the router as loaded history. A back press
 * first pops the top dialog, then decides from the mirrored history whether the router should also
 * go back.
 */
package com.syvevex.games.android.ui.dialog

import android.content.Context
import android.util.AttributeSet

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.zIndex

import com.syvevex.games.android.ui.games.athletes.FollowedAthletesScreen
import com.syvevex.games.android.ui.games.athletes.detail.AthleteDetailModal
import com.syvevex.games.android.ui.games.filters.GamesFiltersScreen
import com.syvevex.games.android.ui.games.leaderboard.filter_search.FilterSearchScreen
import com.syvevex.games.android.ui.games.workouts.item.filter.GamesWorkoutItemFiltersScreen
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.settings.AccountSettingsScreen
import com.syvevex.games.android.ui.progress.BenchmarksModal
import com.syvevex.games.android.ui.settings.AddressAutoCompleteScreen
import com.syvevex.games.android.ui.settings.AppPreferencesScreen
import com.syvevex.games.android.ui.settings.EditAddressScreen
import com.syvevex.games.android.ui.settings.EditAthleteProfileScreen
import com.syvevex.games.android.ui.settings.EditBio
import com.syvevex.games.android.ui.settings.EditNameScreen
import com.syvevex.games.android.ui.settings.NotificationsScreen
import com.syvevex.games.android.ui.settings.SelectImageGallery
import com.syvevex.games.android.ui.share.OpenShareScreen
import com.syvevex.games.android.ui.top_bar.TopBarSearchScreen
import com.syvevex.games.android.ui.util.CommonScaffold
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager

import org.koin.compose.koinInject

class DialogView: AbstractComposeView {

    /**
     * Only the context-and-attributes constructor exists, so the view is built the way layout
     * inflation builds it.
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    @Composable
    override fun Content() {
        val router: RouterManager = koinInject()
        // Throws if the hosting activity is not a MainActivity.
        val activity = LocalActivity.current as MainActivity
        val model: DialogViewModel = koinInject()
        val viewState by model.viewState.collectAsState()
        // Filled by the DialogRouterListener registered below with kind HISTORY. Remembering it
        // keeps the same state object across recompositions.
        val dialogs = remember { mutableStateOf(listOf<Route>()) }

        // A new callback object is built on every composition, but the DisposableEffect(Unit)
        // below registers only the first one. That one still reads the current history, because it
        // reads dialogs.value when pressed.
        val onBackCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val currDialog = dialogs.value.lastOrNull()

                // The router only goes back for YouTube, or when no dialog was closed and there is history left
                val removedDialog = model.removeTopDialog()
                // removeTopDialog runs even for YouTube, so a YouTube top route both pops a dialog
                // and goes back. For example, top route Web with a dialog removed returns early.
                // Top route Web, no dialog removed and three history entries calls goBack. With
                // one or zero entries it returns.
                if(currDialog !is Route.YouTube && (removedDialog || dialogs.value.size <= 1)) return
                // Uses whichever router is active at press time.
                router.activeRouter.value.goBack()
            }
        }

        DisposableEffect(Unit) {
            activity.onBackPressedDispatcher.addCallback(onBackCallback)
            // The tag "DialogView" must match the one RouterListenerRemover removes for
            // RouterListenerRemoveId.DialogView.
            router.addListenerForAllRouters("DialogView", DialogRouterListener(dialogs, RouterListenerType.HISTORY))
            // Returned as the effect's result, so leaving the composition removes the listener
            // added above.
            RouterListenerRemover(router, RouterListenerRemoveId.DialogView)
        }

        // Keyed on the routes list, so each change relaunches the effect, and a dispatch still
        // running for the old list is cancelled.
        LaunchedEffect(viewState.routes) {
            router.dispatchHistoryLoaded(viewState.routes)
        }

        CommonScaffold {
            // The list index becomes the zIndex, so later routes draw above earlier ones and the
            // last route is on top.
            viewState.routes.forEachIndexed { index, route ->
                Box(modifier = Modifier.zIndex(index.toFloat())) {
                    // Swipe-to-cancel is turned off only for YouTube dialogs.
                    DialogScaffold(allowSwipeToCancel = route !is DialogRoute.Youtube) {
                        when (route) {
                            is DialogRoute.Filters.Leaderboard -> {
                                GamesFiltersScreen(
                                    context = route.context,
                                    onGamesFilterDismiss = route.onSubmit,
                                    type = route.filterType
                                )
                            }
                            is DialogRoute.Filters.Workouts -> {
                                // Always passes the workouts filter type, unlike the leaderboard
                                // branch, which takes it from the route.
                                GamesFiltersScreen(
                                    context = route.context,
                                    onGamesFilterDismiss = route.onSubmit,
                                    type = FilterType.WORKOUTS
                                )
                            }
                            is DialogRoute.Filters.Workout -> {
                                GamesWorkoutItemFiltersScreen(
                                    onSubmit = route.onSubmit,
                                    viewModel = route.viewModel
                                )
                            }
                            is DialogRoute.Filters.FilterSearch -> {
                                // Route types not matched here render nothing inside their
                                // scaffold.
                                FilterSearchScreen(control = route.control, model = route.vm)
                            }
                            is DialogRoute.Notifications -> NotificationsScreen()
                            is DialogRoute.Youtube -> YoutubeDialog(route.id)
                            is DialogRoute.FollowViewAll -> FollowedAthletesScreen()
                            is DialogRoute.AthleteDetail -> {
                                // Gets no data from the route.
                                AthleteDetailModal()
                            }
                            is DialogRoute.TopBarSearch -> TopBarSearchScreen(route.tab)
                            is DialogRoute.AppPreferences -> AppPreferencesScreen()
                            is DialogRoute.AccountSettings -> AccountSettingsScreen(vm = route.vm)
                            is DialogRoute.EditName -> EditNameScreen(route.vm)
                            is DialogRoute.EditAddress -> EditAddressScreen(model = route.vm)
                            is DialogRoute.AutoCompleteAddress -> AddressAutoCompleteScreen(
                                model = route.vm
                            )
                            is DialogRoute.EditAthleteProfile -> EditAthleteProfileScreen(viewModel = route.vm)
                            is DialogRoute.SelectImageGallery ->
                                SelectImageGallery(route.viewModel, route.type, route.onSuccess)
                            is DialogRoute.EditBioScreen ->
                                EditBio(viewModel = route.viewModel, item = route.item)
                            is DialogRoute.ProgressModal -> BenchmarksModal(route.viewModel, route.onDismiss)
                            is DialogRoute.OpenShare -> OpenShareScreen(route)
                            else -> Unit
                        }
                    }
                }
            }
        }
    }
}
