package com.syvevex.games.android.ui.main

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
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
                root.findViewById<ComposeView>(R.id.compose_view),
                root.findViewById<DialogView>(R.id.dialog_view),
                root.findViewById<FrameLayout>(R.id.container_youtube_video),
            )
        }
    }
}
