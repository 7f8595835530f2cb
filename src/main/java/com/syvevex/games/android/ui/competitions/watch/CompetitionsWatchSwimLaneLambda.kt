// updateChangedFlags is internal to the Compose runtime
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syvevex.games.android.ui.competitions.watch

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.Video

// Recomposes SwimLane with the arguments it was first called with.
internal class CompetitionsWatchSwimLaneLambda(
    private val state: ScrollState,
    private val division: StageWatch.Division,
    private val videos: ArrayList<Video>,
    private val onVideoTapped: (Video) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * The incoming flags go unused; every call re-runs SwimLane with the scroll state, division,
     * video list and callback stored at construction.
     */
    override fun invoke(composer: Composer, flags: Int) {
        // Or-ing 1 into the stored flags sets the low bit Compose treats as forcing the call to
        // run; updateChangedFlags then adjusts them.
        CompetitionsWatchScreenKt.SwimLane(state, division, videos, onVideoTapped, composer, updateChangedFlags(changed or 1))
    }
}
