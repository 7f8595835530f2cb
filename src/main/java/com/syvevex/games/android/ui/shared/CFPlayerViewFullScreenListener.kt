/*
 * Moves the player's fullscreen view into a caller-supplied container and stores a matching undo
 * callback on the activity. The activity can then leave fullscreen through that callback, and so
 * can the player's own exit event.
 */
package com.syvevex.games.android.ui.shared

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import com.syvevex.games.android.ui.main.MainActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener

class CFPlayerViewFullScreenListener(
    private val fullscreenViewContainer: ViewGroup?,
    private val activity: MainActivity,
    private val isFullscreen: MutableState<Boolean>
): FullscreenListener {

    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        isFullscreen.value = true
        fullscreenViewContainer?.visibility = View.VISIBLE
        fullscreenViewContainer?.addView(fullscreenView)

        // The callback hides the container, asks the player to exit, then clears the flag.
        // onExitFullscreen reuses it, so an enter event must come before any exit event.
        activity.onExitFullScreen = {
            fullscreenViewContainer?.visibility = View.GONE
            exitFullscreen()
            isFullscreen.value = false
        }
    }

    override fun onExitFullscreen() {
        activity.onExitFullScreen.invoke()
    }
}
