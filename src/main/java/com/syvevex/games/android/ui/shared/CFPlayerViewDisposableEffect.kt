/*
 * Serves as a DisposableEffect body that connects a YouTubePlayerView to its listeners and to a
 * lifecycle owner, then disconnects them when the effect leaves composition. The ready listener
 * shares the player and visibility states with the caller, so the caller can read the player once
 * it is ready. The fullscreen listener shares the fullscreen flag and the activity's exit
 * callback.
 */
package com.syvevex.games.android.ui.shared

import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import com.syvevex.games.android.ui.main.MainActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class CFPlayerViewDisposableEffect(
    private val playerView: YouTubePlayerView,
    private val playerOptions: IFramePlayerOptions,
    private val owner: LifecycleOwner,
    private val muted: Boolean,
    private val playWhenReady: Boolean,
    private val playWhenVisible: Boolean,
    private val videoId: String,
    private val player: MutableState<YouTubePlayer?>,
    private val isVisible: MutableState<Boolean>,
    private val fullscreenViewContainer: ViewGroup?,
    private val activity: MainActivity,
    private val isFullscreen: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
        val listener = CFPlayerViewPlayerListener(
            muted,
            playWhenReady,
            playWhenVisible,
            videoId,
            player,
            isVisible
        )
        val fullScreenListener =
            CFPlayerViewFullScreenListener(fullscreenViewContainer, activity, isFullscreen)

        // The player becomes available only through this call: the listener's onReady later stores
        // it in the shared player state.
        playerView.initialize(listener, true, playerOptions)
        playerView.addFullscreenListener(fullScreenListener)
        // As a lifecycle observer, the view follows the owner's lifecycle until the observer is
        // removed again on dispose.
        owner.lifecycle.addObserver(playerView)

        // The dispose block detaches the observer and the fullscreen listener registered above, in
        // reverse order of registration.
        return disposableEffectScope.onDispose {
            owner.lifecycle.removeObserver(playerView)
            playerView.removeFullscreenListener(fullScreenListener)
        }
    }
}
