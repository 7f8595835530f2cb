/*
 * Builds the routing Koin module once, when the class is initialized, by handing a fresh Module to
 * RoutingModuleDeclarations to fill before publishing it.
 */
package com.syvevex.mobile.consumer.common.ui.routing;

/**
 * A module for dependencies related to the routing.
 */
public abstract class RoutingModuleKt {
    public static final org.koin.core.module.Module routingModule;

    static {
        RoutingModuleDeclarations declarations = new RoutingModuleDeclarations();
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        declarations.invoke(module);
        routingModule = module;
    }
}
