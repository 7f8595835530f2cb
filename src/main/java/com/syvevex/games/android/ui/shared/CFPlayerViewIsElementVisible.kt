/*
 * Adds a modifier that tracks whether an element fits fully on the device screen and reports each
 * change. Layout callbacks write a remembered flag. A LaunchedEffect keyed on that flag calls the
 * callback, so the callback fires once on first composition and afterwards only when the flag
 * flips.
 */
package com.syvevex.games.android.ui.shared

import android.content.res.Resources
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned

fun Modifier.isElementVisible(
    onVisibilityChanged: (Boolean) -> Unit
): Modifier = this.composed {
    val onScreen = remember { mutableStateOf(false) }

    // Because the effect is keyed on the flag, repeated layout passes with an unchanged result do
    // not call the callback again.
    LaunchedEffect(onScreen.value) {
        onVisibilityChanged(onScreen.value)
    }

    this.onGloballyPositioned { coordinates ->
        val boundsInRoot = coordinates.boundsInRoot()

        val screenHeight = Resources.getSystem().displayMetrics.heightPixels.toFloat()
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels.toFloat()

        // The element counts as visible only when it lies fully within the screen
        val elementInTop = boundsInRoot.top >= 0
        // Example: on a 2000 px tall screen, an element with top 1900 and height 200 ends at 2100,
        // so it counts as not visible.
        val elementInBottom = boundsInRoot.top + boundsInRoot.height < screenHeight
        val elementInLeft = boundsInRoot.left >= 0
        val elementInRight = boundsInRoot.left + boundsInRoot.width < screenWidth

        onScreen.value = elementInTop && elementInBottom && elementInLeft && elementInRight
    }
}
