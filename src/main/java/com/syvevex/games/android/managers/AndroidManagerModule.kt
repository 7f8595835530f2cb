package com.syvevex.games.android.managers

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's managers: the bridge to the analytics SDKs and the schedule reminders.
 */
val androidManagerModule: Module = module {
    // These are singles, so the CloudToolsManager that App starts is the same instance any other
    // resolver gets.
    single { CloudToolsManager(androidContext()) }
    single { ReminderManager(androidContext()) }
}
