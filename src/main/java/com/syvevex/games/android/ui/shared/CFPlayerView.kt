/*
 * Hosts a YouTube player view inside Compose. The view is built once per video id, and a
 * DisposableEffect keyed on that view gets it together with the state holders for the player, the
 * visibility flag and the fullscreen flag. A LaunchedEffect reads those holders to play or pause,
 * and the AndroidView feeds the visibility flag through isElementVisible.
 */
package com.syvevex.games.android.ui.shared

import android.view.View
import android.view.ViewGroup
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * A YouTube player for [videoId]. It starts playing once ready when [playWhenReady], or, with
 * [playWhenVisible], whenever it lies fully on screen (and pauses when it leaves); otherwise it
 * only cues the video. Its fullscreen view goes into the activity's video container.
 */
@Composable
fun CFPlayerView(
    videoId: String,
    muted: Boolean = false,
    playWhenReady: Boolean = false,
    playWhenVisible: Boolean = false,
    showPlayButton: Boolean = true,
) {
    // This cast throws if there is no activity or if the host is any other activity.
    val activity = LocalActivity.current as MainActivity
    val owner = LocalLifecycleOwner.current
    val player = remember { mutableStateOf<YouTubePlayer?>(null) }
    val isVisible = remember { mutableStateOf(false) }
    val isFullscreen = remember { mutableStateOf(false) }
    // Automatic initialization is off, so the view does not set itself up when it is built.
    val playerView = remember(videoId) {
        YouTubePlayerView(activity).apply { enableAutomaticInitialization = false }
    }
    // Without the play button the player shows no controls.
    val playerOptions = IFramePlayerOptions.Builder()
        .controls(if (showPlayButton) 1 else 0)
        .fullscreen(1)
        .build()
    // This is null if the layout has no view with that id or if that view is not a ViewGroup; as?
    // gives null here rather than throwing.
    val fullscreenViewContainer = activity.findViewById<View>(R.id.container_youtube_video) as? ViewGroup

    // Because it is keyed on the view, a new video id disposes the old effect and runs it again
    // for the new view.
    DisposableEffect(
        playerView,
        effect = CFPlayerViewDisposableEffect(
            playerView, playerOptions, owner, muted, playWhenReady, playWhenVisible, videoId,
            player, isVisible, fullscreenViewContainer, activity, isFullscreen
        )
    )

    // This runs again when visibility flips or the player changes, for instance once it is ready.
    // In fullscreen it leaves playback alone.
    LaunchedEffect(isVisible.value, player.value) {
        val readyPlayer = player.value
        if (playWhenVisible && readyPlayer != null && !isFullscreen.value) {
            if (isVisible.value) readyPlayer.play() else readyPlayer.pause()
        }
    }

    // Without the key, AndroidView keeps the view from its first factory call; with it, a new view
    // replaces the old one.
    key(playerView) {
        AndroidView(
            factory = { playerView },
            modifier = Modifier
                .fillMaxSize()
                .isElementVisible { isVisible.value = it },
        )
    }
}
