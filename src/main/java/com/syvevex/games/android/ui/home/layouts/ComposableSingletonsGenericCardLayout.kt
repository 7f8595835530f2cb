/*
 * Holds one shared row-scoped composable lambda whose body draws nothing and only skips to its
 * group end when the composer allows skipping.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

val `lambda-972778479` = ComposableLambdaImpl(false, -972778479) { scope: RowScopeInstance, composer: ComposerImpl, changed: Int ->
    if (changed and 0x11 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    }
}
