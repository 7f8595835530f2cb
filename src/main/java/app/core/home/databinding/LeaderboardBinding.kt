package app.core.home.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syvevex.games.android.R

/**
 * The views of leaderboard.xml that the older leaderboard screens bind: the root alone.
 */
class LeaderboardBinding(
    val root: FrameLayout,
) {
    /**
     * inflate has no parent, so the root has no layout params until it is attached. The layout's
     * root must be a FrameLayout, or the cast throws.
     */
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LeaderboardBinding =
            LeaderboardBinding(inflater.inflate(R.layout.leaderboard, null, false) as FrameLayout)
    }
}
