/*
 * Router whose base route is the shared MainSiteWorkout.Default singleton; unlike the landing
 * routers it resolves no view model.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

public final class MainSiteWorkoutRouter extends BaseRouter {

    public final Route.MainSiteWorkout.Default baseRoute = Route.MainSiteWorkout.Default.INSTANCE;

    @Override
    public final Route getBaseRoute() {
        return baseRoute;
    }

}
