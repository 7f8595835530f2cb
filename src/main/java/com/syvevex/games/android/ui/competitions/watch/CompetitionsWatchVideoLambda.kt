/*
 * Binds one video to a tap callback, so a no-argument click handler passes that video on.
 */
package com.syvevex.games.android.ui.competitions.watch

import com.syvevex.mobile.consumer.common.data.models.Video

internal class CompetitionsWatchVideoLambda(
    private val onVideoTapped: (Video) -> Unit,
    private val video: Video,
) : () -> Unit {

    override fun invoke() {
        onVideoTapped(video)
    }
}
