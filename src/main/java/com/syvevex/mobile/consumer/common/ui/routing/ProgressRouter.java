package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel;

import io.ktor.client.HttpClient$$ExternalSyntheticLambda0;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;

public final class ProgressRouter extends BaseRouter {

    /**
     * ProgressViewModel is resolved from the root Koin scope when the router is built, so a
     * definition must be registered.
     */
    public final Route$Progress baseRoute = new Route$Progress(
            (ProgressViewModel) ((Koin) koin$delegate.getValue()).scopeRegistry.rootScope
                    .get(Reflection.getOrCreateKotlinClass(ProgressViewModel.class), null, null),
            new HttpClient$$ExternalSyntheticLambda0(6)
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
