package com.syvevex.mobile.consumer.common.ui.routing;

import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

public final class ProgressRouter extends BaseRouter {

    /**
     * ProgressViewModel is resolved from the root Koin scope when the router is built, so a
     * definition must be registered.
     */
    public final Route.Progress baseRoute = new Route.Progress(
            (ProgressViewModel) getKoin().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(ProgressViewModel.class), null, null),
            (ProgressViewModel viewModel) -> {
                viewModel.initialize();
                return Unit.INSTANCE;
            }
    );

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
