package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel
import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.Route
import org.koin.core.component.get

/**
 * The route a deep link's back stack starts from: the landing of the bottom tab its "context"
 * parameter names.
 */
class ContextToBaseRouteUseCase : UseCase() {

    /**
     * A context naming no tab, or a tab without a landing of its own, gives defaultBaseRoute.
     */
    operator fun invoke(context: String, defaultBaseRoute: Route): Route =
        when (BottomNavTab.fromValue(context)) {
            // get creates the view model only in the branch that matches, so other tabs build
            // nothing. The lambda runs initialize on it.
            BottomNavTab.HOME -> Route.Home(get<HomeViewModel>()) { it.initialize() }
            BottomNavTab.COMPETITIONS ->
                Route.Competitions.Landing(get<StageLandingViewModel>()) { it.initialize() }
            BottomNavTab.ATHLETES ->
                Route.Athletes.Landing(get<AthleteLandingViewModel>()) { it.initialize() }
            else -> defaultBaseRoute
        }
}
