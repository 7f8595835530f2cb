/*
 * Wraps the inflated national_champion_leaderboard layout around its root FrameLayout. inflate()
 * passes no parent and does not attach, so the caller adds the root itself; a layout whose root is
 * not a FrameLayout makes the cast throw.
 */
package com.app.screens.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syvevex.games.android.R

/**
 * The views of national_champion_leaderboard.xml that NationalChampionLeaderboardActivity binds:
 * the root alone.
 */
class NationalChampionLeaderboardBinding(
    val root: FrameLayout,
) {
    companion object {
        /**
         * Lets Java callers call inflate on the class itself, without going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): NationalChampionLeaderboardBinding =
            NationalChampionLeaderboardBinding(
                inflater.inflate(R.layout.national_champion_leaderboard, null, false) as FrameLayout
            )
    }
}
