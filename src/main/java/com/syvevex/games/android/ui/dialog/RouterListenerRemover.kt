/*
 * Removes a router listener when a Compose effect is disposed, choosing its tag by kind. Kind 0
 * removes "DialogView" and kind 1 removes "DialogScaffold". Any other kind removes
 * "ScreenScaffold". Each tag must match the one used when the listener was added for all routers.
 */
package com.syvevex.games.android.ui.dialog

import androidx.compose.runtime.DisposableEffectResult

import com.syvevex.mobile.consumer.common.ui.routing.RouterManager

internal object RouterListenerRemoveId {
    const val DialogView = 0
    const val DialogScaffold = 1
    const val ScreenScaffold = 2
}

class RouterListenerRemover(
    private val router: RouterManager,
    private val kind: Int
): DisposableEffectResult {

    /**
     * Runs when the owning DisposableEffect leaves the composition or its keys change.
     */
    override fun dispose() {
        when (kind) {
            RouterListenerRemoveId.DialogView -> {
                router.removeListenerForAllRouters("DialogView")
            }
            RouterListenerRemoveId.DialogScaffold -> {
                router.removeListenerForAllRouters("DialogScaffold")
            }
            else -> {
                router.removeListenerForAllRouters("ScreenScaffold")
            }
        }
    }
}
