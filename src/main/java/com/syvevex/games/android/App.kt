/*
 * Application entry point that starts Koin with the app's and the shared code's modules, then
 * wires the analytics and messaging SDKs. The order matters: every later step looks its objects up
 * in Koin's global context, so Koin must start first. Braze is configured for the current
 * environment's API domain. Then one Segment client is created, handed to the Amplitude helper and
 * finally to CloudToolsManager, which begins forwarding bridge events.
 */
package com.syvevex.games.android

import android.app.Application
import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.segment.analytics.kotlin.android.Analytics
import com.syvevex.games.android.managers.CloudToolsManager
import com.syvevex.games.android.managers.androidManagerModule
import com.syvevex.games.android.stores.storeModule
import com.syvevex.games.android.ui.androidUIModule
import com.syvevex.games.android.util.analytics.AndroidAmplitudeHelper
import com.syvevex.games.android.util.androidUtilModule
import com.syvevex.mobile.consumer.common.NativeHelpers
import com.syvevex.mobile.consumer.common.androidModule
import com.syvevex.mobile.consumer.common.commonModule
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.data.repositories.repositoryModule
import com.syvevex.mobile.consumer.common.domain.domainModule
import com.syvevex.mobile.consumer.common.manager.commonManagerModule
import com.syvevex.mobile.consumer.common.network.apiModule
import com.syvevex.mobile.consumer.common.ui.platformUIModule
import com.syvevex.mobile.consumer.common.ui.routing.RoutingModuleKt
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        // startKoin fills GlobalContext, which both GlobalContext.get() lookups below need;
        // calling them before this would throw because no Koin application would be running yet.
        startKoin {
            androidContext(this@App)
            // Koin definitions are created only when first requested, so these modules can refer
            // to each other's definitions whatever their place in the list.
            modules(
                listOf(
                    androidModule,
                    commonModule,
                    commonManagerModule,
                    androidManagerModule,
                    androidUIModule,
                    apiModule,
                    repositoryModule,
                    domainModule,
                    platformUIModule,
                    RoutingModuleKt.routingModule,
                    storeModule,
                    androidUtilModule,
                )
            )
        }
        // Braze reads its key from braze.xml; it sends to the current environment's host.
        val environment = GlobalContext.get().get<CommonEnvironmentRepository>().getCurrentEnvironment()
        // Braze is configured before CloudToolsManager starts, so an identify or attribute event
        // that comes from the bridge finds Braze already set up for this endpoint.
        Braze.configure(this, BrazeConfig.Builder().setCustomEndpoint(environment.apiDomain).build())
        // This single client is passed both to the Amplitude helper and to CloudToolsManager.
        val segmentAnalytics = Analytics(SEGMENT_WRITE_KEY, this)
        // CloudToolsManager reads this helper when a reset-user event clears experiment variants,
        // so it is set before the manager starts handling events.
        NativeHelpers.instance.amplitudeHelper = AndroidAmplitudeHelper(this, segmentAnalytics)
        // From here on the shared code's errors, events and identity reach the SDKs.
        GlobalContext.get().get<CloudToolsManager>().start(segmentAnalytics)
    }

    companion object {
        /**
         * The write key that onCreate passes to the Segment Analytics client.
         */
        const val SEGMENT_WRITE_KEY = "SEGMENT_WRITE_KEY_PLACEHOLDER"
    }
}
