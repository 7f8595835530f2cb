/*
 * A DisposableEffectResult whose dispose does nothing, so disposal needs no cleanup.
 */
package com.syvevex.games.android.ui.comment

import androidx.compose.runtime.DisposableEffectResult

internal class CommentsScreenOnDispose1: DisposableEffectResult {
    override fun dispose() {

    }
}
