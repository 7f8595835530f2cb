package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel;

import io.ktor.client.HttpClient$$ExternalSyntheticLambda0;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;

public final class HomeRouter extends BaseRouter {

    /**
     * HomeViewModel is resolved from the root Koin scope when the router is built, so it needs a
     * registered definition.
     */
    public final Route$Home baseRoute = new Route$Home(
            (HomeViewModel) ((Koin) koin$delegate.getValue()).scopeRegistry.rootScope
                    .get(Reflection.getOrCreateKotlinClass(HomeViewModel.class), null, null),
            new HttpClient$$ExternalSyntheticLambda0(5)
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
