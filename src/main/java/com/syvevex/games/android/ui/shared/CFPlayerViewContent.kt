/*
 * Wraps a video id and three playback flags in a composable function object that, when invoked,
 * renders CFPlayerView with exactly those values.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.Composable

class CFPlayerViewContent(
    private val videoId: String,
    private val muted: Boolean,
    private val playWhenReady: Boolean,
    private val playWhenVisible: Boolean
) : @Composable () -> Unit {

    @Composable
    override fun invoke(){
        CFPlayerView(
            videoId,
            muted,
            playWhenReady,
            playWhenVisible
        )
    }
}
