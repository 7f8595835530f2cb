/*
 * Adds click handling with no visual press feedback.
 */
package com.syvevex.games.android.ui.share

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

internal fun Modifier.noRippleClickable(onClick: () -> Unit) = composed {
    // composed keeps one remembered interaction source per use site; null indication skips the
    // ripple.
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}
