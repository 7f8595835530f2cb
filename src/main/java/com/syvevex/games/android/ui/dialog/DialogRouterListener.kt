/*
 * Reacts to router history changes in a way that depends on kind. Kinds 0 and 1 copy the new list
 * into a Compose MutableState held in historyDelegate, so anything that reads it recomposes. Any
 * other kind treats historyDelegate as the MainActivity and acts on the top route. It sets the
 * status bar style and the window background, and restarts the top-bar update job. It also turns
 * some routes into dialogs or browser launches, then resets the top bar content. A delegate whose
 * type does not match its kind throws ClassCastException on the first history change.
 */
package com.syvevex.games.android.ui.dialog

import androidx.compose.runtime.MutableState
import androidx.core.view.WindowInsetsControllerCompat

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.mobile.consumer.common.ui.base.StatusBarMode
import com.syvevex.mobile.consumer.common.ui.routing.BaseRouter
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.Route

/**
 * HISTORY and OTHER_HISTORY take identical paths here, and every value other than these two takes
 * the activity path.
 */
internal object RouterListenerType {
    const val HISTORY = 0
    const val OTHER_HISTORY = 1
    const val ROUTER = 2
}

class DialogRouterListener(
    private val historyDelegate: Any,
    private val kind: Int): BaseRouter.Listener {
    override fun onHistoryChanged(newDialogs: List<Route>) {
        when (kind) {
            RouterListenerType.HISTORY -> {
                @Suppress("UNCHECKED_CAST")
                (historyDelegate as MutableState<List<Route>>).value = newDialogs
            }
            RouterListenerType.OTHER_HISTORY -> {
                @Suppress("UNCHECKED_CAST")
                (historyDelegate as MutableState<List<Route>>).value = newDialogs
            }
            else -> {
                // The top route is the last entry of the list. An empty history gives null, which
                // leaves the window untouched and passes null to the top-bar update and to TopBar.
                val newRoute = newDialogs.lastOrNull()
                val activity = historyDelegate as MainActivity

                when (newRoute?.statusBarMode) {
                    // Setting isAppearanceLightStatusBars to false asks for light status bar
                    // icons, which suit the black background set below.
                    StatusBarMode.BlackBackgroundWhiteText -> {
                        val window = activity.window
                        val color = activity.getColor(R.color.black)

                        WindowInsetsControllerCompat(
                            window,
                            window.decorView
                        ).isAppearanceLightStatusBars = false

                        window.decorView.setBackgroundColor(color)
                    }
                    // Setting it to true asks for dark icons, matching the white background.
                    StatusBarMode.WhiteBackgroundBlackText -> {
                        val window = activity.window
                        val color = activity.getColor(R.color.white)

                        WindowInsetsControllerCompat(
                            window,
                            window.decorView
                        ).isAppearanceLightStatusBars = true

                        window.decorView.setBackgroundColor(color)
                    }
                    // Covers both a null route and a route whose statusBarMode is null; the window
                    // keeps whatever the previous route set.
                    null -> Unit
                }

                val topBarViewModel = activity.topBarViewModel

                // The previous top-bar update is cancelled first, and the updates run in order on
                // the main thread, so a stale route change cannot finish after a newer one.
                topBarViewModel.onRouteChangeJob?.cancel()
                topBarViewModel.onRouteChangeJob =
                    topBarViewModel.launch(topBarViewModel.dispatchers.main) {
                        topBarViewModel.onRouteChange(current = newRoute)
                    }

                when (newRoute) {
                    is Route.YouTube -> {
                        // A YouTube route is also shown as a dialog carrying the route's id and a
                        // no-op callback.
                        activity.dialogViewModel.addDialog(
                            DialogRoute.Youtube(
                                newRoute.id,
                                {}
                            )
                        )
                    }
                    is Route.SettingsDrawer.Notification -> {
                        activity.dialogViewModel.addDialog(DialogRoute.Notifications)
                    }
                    is Route.Web -> {
                        val url = newRoute.url
                        val useInternalBrowser = newRoute.useInternalBrowser

                        // The route's flag picks between an in-app custom tab and an external URL
                        // launch. After either, the active router's history is cleared.
                        if (useInternalBrowser) {
                            activity.launchCustomTab(url)
                        } else {
                            activity.launchUrl(url)
                        }

                        (activity.router.activeRouter.value as BaseRouter).clearHistory()
                    }
                    else -> {
                    }
                }

                // Replaces the top-bar compose content on every history change of this kind, so
                // TopBar always draws the latest top route, or null.
                activity.binding.composeView.setContent {
                    activity.TopBar(newRoute)
                }
            }
        }

    }
}
