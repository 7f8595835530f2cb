package com.syvevex.games.android.ui

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's own UI registrations. The view models the screens resolve, the deep-link handler and
 * the dialog, top-bar and user view models are all registered by platformUIModule, so this holds
 * what the app's screens add on top of them.
 */
val androidUIModule: Module = module {
}
