package com.syvevex.mobile.consumer.common.ui.dialog

import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import org.koin.core.component.get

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

    /**
     * Closes the top dialog; the same as [removeTopDialog], under the names the screens call.
     */
    fun dismiss(): Boolean = removeTopDialog()

    fun close(): Boolean = removeTopDialog()

    fun popDialog(): Boolean = removeTopDialog()

    fun dismissDialog(): Boolean = removeTopDialog()

    /**
     * Back from an address screen to the account settings under it.
     */
    fun onAccount(): Boolean = removeTopDialog()

    /**
     * From the address search to the address form, for the signed-in user.
     */
    fun onEdit() {
        addDialog(DialogRoute.EditAddress(get<UserViewModel>()))
    }

    fun openFollowed() {
        addDialog(DialogRoute.FollowViewAll)
    }

    /**
     * Opens the signed-in athlete's own profile; the dialog is added before the event is tracked.
     */
    fun showAthleteProfile(athlete: CompetitionAthlete, userViewModel: UserViewModel) {
        addDialog(DialogRoute.AthleteDetail)
        userViewModel.trackEvent(
            AnalyticsEvent("User View Self Profile", linkedMapOf("screen_name" to "Settings"), false)
        )
    }

    /**
     * Runs a screen action that opens or closes dialogs on this stack.
     */
    fun clientAction(action: (DialogViewModel) -> Unit) {
        action(this)
    }

    data class ViewState(val routes: List<DialogRoute> = emptyList())
}
