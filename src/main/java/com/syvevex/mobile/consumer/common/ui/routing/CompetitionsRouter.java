/*
 * Router whose base route is the stage landing route, built once when the router is constructed.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class CompetitionsRouter extends BaseRouter {

    /**
     * The view model is resolved from Koin's root scope, with no qualifier or parameters, while
     * this field initializes; the lambda handed to the route calls initialize on it and returns
     * Unit.
     */
    public final Route.Competitions.Landing baseRoute = new Route.Competitions.Landing(
            (StageLandingViewModel) getKoin().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(StageLandingViewModel.class), null, null),
            (StageLandingViewModel viewModel) -> {
                viewModel.initialize();
                return Unit.INSTANCE;
            }
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
