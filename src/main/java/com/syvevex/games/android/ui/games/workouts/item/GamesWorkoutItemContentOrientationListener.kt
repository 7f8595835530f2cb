package com.syvevex.games.android.ui.games.workouts.item

import android.content.res.Configuration

import androidx.compose.runtime.MutableIntState

import com.syvevex.games.android.ui.main.MainActivity

/**
 * Keeps the shared orientation state in step with configuration changes so composed content can
 * switch layouts.
 */
class GamesWorkoutItemContentOrientationListener(
    val activity: MainActivity,
    val orientationDelegate: MutableIntState
) : MainActivity.OrientationChangeListener {

    override fun onOrientationChange(configuration: Configuration) {
        val navigationBarVisible = activity.navigationBarVisible
        val topBarVisible = activity.topBarVisible
        // The state is written before the check, so the branch and any readers see the new
        // orientation.
        orientationDelegate.intValue = configuration.orientation
        // The bars are hidden in landscape and shown otherwise; reading the binding fails if it is not set up.
        if (orientationDelegate.intValue == 2) {
            activity.binding
            topBarVisible.value = false
            navigationBarVisible.value = false
        } else {
            activity.binding
            topBarVisible.value = true
            navigationBarVisible.value = true
        }
    }
}
