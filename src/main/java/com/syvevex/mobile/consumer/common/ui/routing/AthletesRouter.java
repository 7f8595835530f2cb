/*
 * Router whose base route is the athletes landing route, built once when the router is
 * constructed.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class AthletesRouter extends BaseRouter {

    /**
     * The view model is resolved from Koin's root scope, with no qualifier or parameters, while
     * this field initializes; the lambda handed to the route calls initialize on it and returns
     * Unit.
     */
    public final Route.Athletes.Landing baseRoute = new Route.Athletes.Landing(
            (AthleteLandingViewModel) getKoin().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(AthleteLandingViewModel.class), null, null),
            (AthleteLandingViewModel viewModel) -> {
                viewModel.initialize();
                return Unit.INSTANCE;
            }
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
