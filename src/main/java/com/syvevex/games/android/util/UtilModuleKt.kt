/*
 * Declares a Koin module that supplies one shared LinkHelper.
 */
@file:JvmName("UtilModuleKt")

package com.syvevex.games.android.util

import com.syvevex.games.android.util.links.LinkHelper
import org.koin.dsl.module

val androidUtilModule = module {
    single { LinkHelper() }
}
