package com.syvevex.mobile.consumer.common

import android.content.Context
import android.content.SharedPreferences
import com.syvevex.mobile.consumer.common.data.local.DriverFactory
import com.syvevex.mobile.consumer.common.data.repositories.AndroidEnvironmentRepository
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * What needs the Android context: preferences, settings, the environment list (an asset), the
 * database driver, the dispatchers and the strings.
 */
val androidModule: Module = module {
    // Preferences file named after the package, opened with MODE_PRIVATE so only this app can read
    // it. As a single, one instance is shared by every consumer.
    single<SharedPreferences> {
        androidContext().getSharedPreferences(androidContext().packageName, Context.MODE_PRIVATE)
    }
    singleOf(::SettingsDelegate)
    // The environments come from the app's environments.json asset.
    single<CommonEnvironmentRepository> { AndroidEnvironmentRepository() }
    // commonModule builds the AppDatabase driver from this factory, so both modules must be loaded
    // into one container.
    singleOf(::DriverFactory)
    // singleOf registers this under its own class only, with no extra type binding.
    singleOf(::DispatcherProviderImpl)
    singleOf(::LocalizedString)
}
