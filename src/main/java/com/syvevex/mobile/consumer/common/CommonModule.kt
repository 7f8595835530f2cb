package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.local.DriverFactory
import com.syvevex.mobile.consumer.db.AppDatabase
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * The shared Json, the database and the error and analytics bridges.
 */
val commonModule: Module = module {
    // One Json instance is shared by everything that injects Json, so these settings apply to all
    // of that parsing.
    single {
        // Unknown response fields are skipped instead of throwing, and properties left at their
        // default values are still written out.
        Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
        }
    }
    // Needs the DriverFactory of androidModule, loaded into the same container.
    single { AppDatabase(get<DriverFactory>().createDriver()) }
    singleOf(::CloudTools)
    singleOf(::NativeEventBridge)
}
