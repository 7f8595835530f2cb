/*
 * Registers one shared ScrollStateStore as a Koin singleton.
 */
package com.syvevex.games.android.stores

import org.koin.dsl.module

val storeModule = module {
    single { ScrollStateStore() }
}
