/*
 * Mirrors router history into Compose state and drives the modal drawer from it: every history
 * change closes the drawer, and a change whose newest route is a settings-drawer route opens it
 * again.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.material.DrawerState
import androidx.compose.runtime.MutableState
import com.syvevex.mobile.consumer.common.ui.routing.BaseRouter
import com.syvevex.mobile.consumer.common.ui.routing.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HistoryListener(private val scope: CoroutineScope,
                      private val historyState: MutableState<List<Route>>,
                      private val drawerState: DrawerState) : BaseRouter.Listener {
    override fun onHistoryChanged(pHistory: List<Route>) {
        historyState.value = pHistory
        // The newest route is the last element; an empty history gives null, so the drawer is only
        // closed.
        val currentRoute = historyState.value.lastOrNull()
        scope.launch { drawerState.close() }
        if (currentRoute is Route.SettingsDrawer) {
            scope.launch { drawerState.open() }
        }
    }
}
