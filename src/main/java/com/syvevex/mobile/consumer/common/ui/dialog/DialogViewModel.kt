package com.syvevex.mobile.consumer.common.ui.dialog

import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute

class DialogViewModel : CommonViewStateViewModel<DialogViewModel.ViewState>(ViewState()) {

    private val _routes = mutableListOf<DialogRoute>()

    /**
     * Adding a route that is already in the stack does nothing, so the same dialog is never shown
     * twice.
     */
    fun addDialog(route: DialogRoute) {
        if (_routes.contains(route)) {
            return
        }

        _routes.add(route)
        // Publishes a copy, so later changes to the mutable list never change a state already
        // emitted.
        _viewState.value = _viewState.value.copy(routes = _routes.toList())
    }

    /**
     * Returns false when no dialog is open; otherwise it removes the last route added and returns
     * true.
     */
    fun removeTopDialog(): Boolean {
        return if (_routes.isEmpty()) {
            false
        } else {
            if (_routes.size == 1) {
                _routes.clear()
                _viewState.value = _viewState.value.copy(routes = emptyList())
            } else {
                _routes.removeLastOrNull()
                _viewState.value = _viewState.value.copy(routes = _routes.toList())
            }

            true
        }
    }

    data class ViewState(val routes: List<DialogRoute> = emptyList())
}
