package com.syvevex.mobile.consumer.common.ui.routing

import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

/**
 * The routing declarations: one router per navigation area, each building its base route on
 * first use, and the RouterManager over them. All are singles, so every screen shares the same
 * histories.
 */
class RoutingModuleDeclarations : (Module) -> Unit {
    /**
     * Must be invoked on the module before any router is requested.
     */
    override fun invoke(module: Module) {
        with(module) {
            singleOf(::GatewayRouter)
            singleOf(::HomeRouter)
            singleOf(::MainSiteWorkoutRouter)
            singleOf(::CompetitionsRouter)
            singleOf(::AthletesRouter)
            singleOf(::ProgressRouter)
            // singleOf resolves constructor arguments when the instance is first created, so
            // declaring the manager after the routers does not decide their order.
            singleOf(::RouterManager)
        }
    }
}
