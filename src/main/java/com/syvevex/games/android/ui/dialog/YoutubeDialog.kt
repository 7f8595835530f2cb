/*
 * Plays a video in a full-screen dialog and lets the screen rotate while the dialog is open. The
 * dialog reads the activity's orientation once, keeps it current through a listener registered on
 * MainActivity, and picks the player's size from that value on each recomposition.
 */
package com.syvevex.games.android.ui.dialog

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFPlayerView
import com.syvevex.games.android.ui.util.LocalColors

/**
 * The video of [id], playing as soon as it is ready, on black. While the dialog is open the screen
 * may turn: in landscape the player fills the screen, in portrait it is a 16:9 box.
 */
@Composable
fun YoutubeDialog(id: String) {
    // Requires the hosting activity to be MainActivity; the cast fails under any other host.
    val activity = LocalActivity.current as MainActivity
    val orientation = remember { mutableIntStateOf(activity.resources.configuration.orientation) }

    DisposableEffect(Unit) {
        val orientationChangeListener = object : MainActivity.OrientationChangeListener {
            override fun onOrientationChange(configuration: Configuration) {
                orientation.intValue = configuration.orientation
            }
        }
        // Unlocks rotation only while the dialog is open.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity.orientationChangeListeners.add(orientationChangeListener)
        onDispose {
            // The listener is removed before portrait is requested, so the turn back to portrait
            // does not write into this dialog's state. Portrait is set on leaving, whatever the
            // orientation was before the dialog opened.
            activity.orientationChangeListeners.remove(orientationChangeListener)
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(LocalColors.current.black),
        contentAlignment = Alignment.Center,
    ) {
        val playerModifier = if (orientation.intValue == Configuration.ORIENTATION_LANDSCAPE) {
            Modifier.fillMaxSize()
        } else {
            // Width fills the screen and height follows from 16:9, so 360dp wide gives 202.5dp
            // tall.
            Modifier.fillMaxWidth().aspectRatio(16f / 9f)
        }
        Box(modifier = playerModifier) {
            CFPlayerView(videoId = id, playWhenReady = true)
        }
    }
}
