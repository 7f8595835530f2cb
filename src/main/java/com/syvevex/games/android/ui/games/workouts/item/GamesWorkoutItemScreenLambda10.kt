/*
 * Holds the full argument list of one Okio.Content call and replays that call each time it is
 * invoked with a composer. This lets the screen content be composed again later with exactly the
 * values captured here. Nothing is computed in this class: the values pass through in the same
 * order the constructor lists them.
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Division
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Tier
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem
import com.syvevex.mobile.consumer.common.data.models.Countdown
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData

import okio.Okio

/**
 * Each of the twenty-two stored properties maps one to one onto a Content parameter, and nullable
 * ones are passed on as null when they are null.
 */
class GamesWorkoutItemScreenLambda10(
    val title: String,
    val playerHeightInPx: Int,
    val workout: CompetitionWorkout,
    val selectedDivision: Division?,
    val selectedTier: Tier?,
    val leaderboard: Leaderboard?,
    val leaderboardLoading: Boolean,
    val leaderboardError: String?,
    val onHelpersChanged: () -> Unit,
    val lbMetaData: LeaderboardMetaData,
    val lbSubtitle: String?,
    val onViewAllClicked: () -> Unit,
    val selectedWorkoutItem: CompetitionWorkoutItem,
    val countdown: Countdown?,
    val rankColumnHeader: String,
    val countdownLoaded: Boolean,
    val playerView: (Any?) -> Unit,
    val showHelp: Boolean,
    val showLeaderboard: Boolean,
    val description: String?,
    val scrollState: ScrollState,
    val workoutMetaData: List<String>,
    changed: Int
) : (ComposerImpl, Int) -> Unit {

    /**
     * Content's change flags come from Updater.updateChangedFlags(1) on each call rather than from
     * the flags argument, so every replay passes the same flags value.
     */
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Recomposes the screen content with the captured arguments.
        Okio.Content(
            title,
            playerHeightInPx,
            workout,
            selectedDivision,
            selectedTier,
            leaderboard,
            leaderboardLoading,
            leaderboardError,
            onHelpersChanged,
            lbMetaData,
            lbSubtitle,
            onViewAllClicked,
            selectedWorkoutItem,
            countdown,
            rankColumnHeader,
            countdownLoaded,
            playerView,
            showHelp,
            showLeaderboard,
            description,
            scrollState,
            workoutMetaData,
            composer,
            Updater.updateChangedFlags(1)
        )
    }
}
