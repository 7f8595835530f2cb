/*
 * Router whose base route is the home route, built once at construction.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class HomeRouter extends BaseRouter {

    /**
     * HomeViewModel is resolved from Koin's root scope while this field initializes; the lambda
     * handed to the route calls initialize on it and returns Unit.
     */
    public final Route.Home baseRoute = new Route.Home(
            (HomeViewModel) getKoin().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(HomeViewModel.class), null, null),
            (HomeViewModel viewModel) -> {
                viewModel.initialize();
                return Unit.INSTANCE;
            }
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
