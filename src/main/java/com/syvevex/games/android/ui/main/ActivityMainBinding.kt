/*
 * Inflates activity_main with no parent and looks up its compose view, dialog view and video
 * container by id, so a caller gets all four views from the one inflate call. A missing id, or a
 * root that is not a FrameLayout, makes inflate throw instead of returning.
 */
package com.syvevex.games.android.ui.main

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.dialog.DialogView

/**
 * The views of activity_main.xml, found once after inflating it.
 */
class ActivityMainBinding(
    val root: FrameLayout,
    val composeView: ComposeView,
    val dialogView: DialogView,
    val containerYoutubeVideo: FrameLayout,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            val root = inflater.inflate(R.layout.activity_main, null, false) as FrameLayout
            return ActivityMainBinding(
                root,
                ViewCompat.requireViewById<ComposeView>(root, R.id.compose_view),
                ViewCompat.requireViewById<DialogView>(root, R.id.dialog_view),
                ViewCompat.requireViewById<FrameLayout>(root, R.id.container_youtube_video),
            )
        }
    }
}
