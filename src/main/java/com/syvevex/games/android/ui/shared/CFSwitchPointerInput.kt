/*
 * Returns a pointer handler that flips the shared switch state on every tap and then reports the
 * new value to the callback.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler

fun CFSwitchPointerInput(
    onCheckChanged: (Boolean) -> Unit,
    switchOn: MutableState<Boolean>
): PointerInputEventHandler = PointerInputEventHandler {
    detectTapGestures {
        // The state is flipped before the callback runs, so the callback receives the updated
        // value.
        switchOn.value = !switchOn.value
        onCheckChanged(switchOn.value)
    }
}
