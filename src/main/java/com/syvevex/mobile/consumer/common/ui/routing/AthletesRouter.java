package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.games.athletes.AthleteLandingViewModel;

import io.ktor.client.HttpClient$$ExternalSyntheticLambda0;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;

public final class AthletesRouter extends BaseRouter {

    /**
     * The landing ViewModel is fetched from the root Koin scope when the router is constructed.
     * Koin must already hold a definition for it, or construction fails.
     */
    public final Route$Athletes$Landing baseRoute = new Route$Athletes$Landing(
            (AthleteLandingViewModel) ((Koin) koin$delegate.getValue()).scopeRegistry.rootScope
                    .get(Reflection.getOrCreateKotlinClass(AthleteLandingViewModel.class), null, null),
            new HttpClient$$ExternalSyntheticLambda0(3)
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
