/*
 * Router whose base route is the shared AuthLanding singleton, so it resolves no view model.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

public final class GatewayRouter extends BaseRouter {

    public final Route.AuthLanding baseRoute = Route.AuthLanding.INSTANCE;

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
