package com.syvevex.mobile.consumer.common.manager

import com.syvevex.mobile.consumer.common.managers.CFModalManager
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * One AuthManager for the app's lifetime, and the modal manager the screens share.
 */
val commonManagerModule: Module = module {
    // Both are created on first resolve, not when the module loads.
    single { AuthManager() }
    single { CFModalManager() }
}
