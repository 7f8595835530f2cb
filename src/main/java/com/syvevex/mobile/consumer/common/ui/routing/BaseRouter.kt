package com.syvevex.mobile.consumer.common.ui.routing

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

abstract class BaseRouter : IRouter, KoinComponent {

    /// History state
    internal val _history = mutableListOf<Route>()
    val history: List<Route> get() = _history
    abstract val baseRoute: Route

    val mainScope = MainScope()

    interface Listener {
        fun onHistoryChanged(history: List<Route>)
    }

    // Listeners
    var _listeners = mapOf<String, Listener>()

    fun navigate(route: Route): Boolean = navigate(route, NavigateOptions(), true)

    fun navigate(route: Route, options: NavigateOptions): Boolean = navigate(route, options, true)

    override fun navigate(
        route: Route,
        options: NavigateOptions,
        notifyListeners: Boolean
    ): Boolean {
        // Work on a copy so the stored history only changes once the new stack is fully built.
        val history = _history.toMutableList()

        // Ignore same route is the last one
        if (history.lastOrNull() == route) return false

        // Clear or remove history based on:
        // 1) If the route is a top level
        // 2) If the navigate options contains the replace/clearStack
        if (route.isTopLevelRoute) {
            // A top-level route starts a fresh stack, so it always ends up as the only entry.
            history.clear()
        } else if (history.isNotEmpty()) {
            if (options.replace)
                history.removeLastOrNull()
            else if (options.clearStack) {
                history.clear()
                // After clearing, the base route is kept under the new route so going back has
                // somewhere to land.
                history.add(baseRoute)
            }
        }

        // Add next route
        history.add(route)

        // Update history
        _history.clear(); _history.addAll(history)

        // Notify listeners
        if (notifyListeners)
            // Listeners get the local copy, not the live list, so later edits to the history don't
            // change what they received.
            onHistoryChanged(history)
        return true
    }

    fun goBack(): Boolean {
        val history = _history.toMutableList()

        // Handle logic only if the history is not empty
        if (history.isNotEmpty()) {
            val current = history.lastOrNull()
            // Don't allow to back to the top level
            if (current?.isTopLevelRoute == true) return false

            // remove the last route
            history.removeLastOrNull()
            // add the base route if history after deleting is empty
            if (history.isEmpty())
                // History never becomes empty through going back; the base route is restored as
                // the bottom entry.
                history.add(baseRoute)

            // update items and notify listeners
            _history.clear(); _history.addAll(history)
            onHistoryChanged(history)
            return true
        }
        return false
    }

    fun clearHistory() {
        _history.clear()
        onHistoryChanged(listOf())
    }

    fun registerListener(key: String, listener: Listener) {
        // The map is replaced rather than mutated, so a notification already iterating keeps a
        // stable snapshot.
        val next = _listeners.toMutableMap()
        next[key] = listener
        _listeners = next.toMap()
    }

    /**
     * Listeners are called on the main scope, so they run after this call returns, not inline.
     */
    internal fun onHistoryChanged(history: List<Route>) {
        this.mainScope.launch {
            _listeners.values.forEach { it.onHistoryChanged(history) }
        }
    }

    fun removeListener(key: String) {
        val next = _listeners.toMutableMap()
        next.remove(key)
        _listeners = next.toMap()
    }
}
