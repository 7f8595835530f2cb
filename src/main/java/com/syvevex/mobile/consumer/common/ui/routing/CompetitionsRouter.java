package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.competition.stage.landing.StageLandingViewModel;

import io.ktor.client.HttpClient$$ExternalSyntheticLambda0;

import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;

public final class CompetitionsRouter extends BaseRouter {

    /**
     * The stage landing ViewModel is fetched from the root Koin scope when the router is
     * constructed. Koin must already hold a definition for it, or construction fails.
     */
    public final Route$Competitions$Landing baseRoute = new Route$Competitions$Landing(
            (StageLandingViewModel) ((Koin) koin$delegate.getValue()).scopeRegistry.rootScope
                    .get(Reflection.getOrCreateKotlinClass(StageLandingViewModel.class), null, null),
            new HttpClient$$ExternalSyntheticLambda0(4)
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
