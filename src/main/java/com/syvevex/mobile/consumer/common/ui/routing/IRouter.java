package com.syvevex.mobile.consumer.common.ui.routing;

/**
 * A router that handles navigation between routes.
 */
public interface IRouter {

    /**
     * Requests the router to navigate to a new destination.
     */
    boolean navigate(Route destination, NavigateOptions options, boolean fromNotification);

}
