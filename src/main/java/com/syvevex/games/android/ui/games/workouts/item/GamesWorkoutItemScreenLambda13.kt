/*
 * Replays one Okio.Description_qmNWa6M call with the values captured at construction. This lets
 * the description be composed again with the same layout references, padding and leaderboard data.
 * The change flags passed are always Updater.updateChangedFlags(9).
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData

import okio.Okio

/**
 * leaderboardRef goes into the slot that GamesWorkoutItemContentConstraintLayout5 fills with its
 * description reference. topPadding arrives already computed, for example 18 when the player has
 * no height yet.
 */
class GamesWorkoutItemScreenLambda13(
    val scope: ConstraintLayoutScope,
    val leaderboardRef: ConstrainedLayoutReference,
    val headerRef: ConstrainedLayoutReference,
    val topPadding: Float,
    val item: CompetitionWorkoutItem?,
    val workout: CompetitionWorkout,
    val leaderboard: Leaderboard?,
    val leaderboardLoading: Boolean,
    val leaderboardError: String?,
    val lbMetaData: LeaderboardMetaData,
    val lbSubtitle: String?,
    val onViewAllClicked: () -> Unit,
    val rankColumnHeader: String?,
    val workoutMetaData: List<String>,
    changed: Int
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Recomposes the description with the captured arguments.
        Okio.Description_qmNWa6M(
            scope,
            leaderboardRef,
            headerRef,
            topPadding,
            item,
            workout,
            leaderboard,
            leaderboardLoading,
            leaderboardError,
            lbMetaData,
            lbSubtitle,
            onViewAllClicked,
            rankColumnHeader,
            workoutMetaData,
            composer,
            Updater.updateChangedFlags(9)
        )
    }
}
