/*
 * Handles the player's ready event. It stores the player in shared state, mutes it if requested,
 * and then either starts the video or only cues it, from time zero.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.MutableState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener

class CFPlayerViewPlayerListener(
    private val muted: Boolean,
    private val playWhenReady: Boolean,
    private val playWhenVisible: Boolean,
    private val videoId: String,
    private val player: MutableState<YouTubePlayer?>,
    private val isVisible: MutableState<Boolean>
): AbstractYouTubePlayerListener() {

    override fun onReady(youTubePlayer: YouTubePlayer) {
        player.value = youTubePlayer

        if (muted)
            youTubePlayer.mute()

        // Visibility is read once, at ready time. A player that is off-screen at that moment is
        // cued and not started by this listener.
        if (playWhenReady || (playWhenVisible && isVisible.value)) {
            youTubePlayer.loadVideo(videoId, 0f)
        } else {
            youTubePlayer.cueVideo(videoId, 0f)
        }
    }
}
