/*
 * Holds two shared row-scoped composable lambdas, each drawing nothing and only skipping its group
 * when the composer permits.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * With changed 0x12, the mask gives 0x10, which is 16, so a skipping composer jumps to the group
 * end.
 */
val `lambda-1668695589` = ComposableLambdaImpl(false, -1668695589) { scope: RowScopeInstance, composer: ComposerImpl, changed: Int ->
    if (changed and 0x11 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    }
}

/**
 * Same empty body as the lambda above, but under its own key, so the two remain distinct
 * instances.
 */
val `lambda87035814` = ComposableLambdaImpl(false, 87035814) { scope: RowScopeInstance, composer: ComposerImpl, changed: Int ->
    if (changed and 0x11 == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    }
}
