/*
 * Replays one Okio.LeaderboardSection call with the captured workout, leaderboard, loading and
 * error state, metadata, subtitle, rank column header and view-all callback. classId is stored,
 * but every branch makes the same call, so the result does not depend on it.
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData

import okio.Okio

/**
 * Unlike the header and description replays, this class keeps changed as a property and folds it
 * into the flags on each call.
 */
class GamesWorkoutItemScreenLambda18(
    val workout: CompetitionWorkout,
    val leaderboard: Leaderboard?,
    val onViewAllClicked: () -> Unit,
    val lbMetaData: LeaderboardMetaData,
    val lbSubtitle: String?,
    val leaderboardLoading: Boolean,
    val leaderboardError: String?,
    val rankColumnHeader: String?,
    val changed: Int,
    val classId: Int
) : (ComposerImpl, Int) -> Unit {

    /**
     * The change flags are changed with bit 0 forced on before Updater.updateChangedFlags. For
     * example, changed 4 gives 5, and changed 1 stays 1.
     */
    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Recomposes the leaderboard section with the captured arguments.
        when (classId) {
            0 -> Okio.LeaderboardSection(
                workout,
                leaderboard,
                onViewAllClicked,
                lbMetaData,
                lbSubtitle,
                leaderboardLoading,
                leaderboardError,
                rankColumnHeader,
                composer,
                Updater.updateChangedFlags(changed or 1)
            )
            1 -> Okio.LeaderboardSection(
                workout,
                leaderboard,
                onViewAllClicked,
                lbMetaData,
                lbSubtitle,
                leaderboardLoading,
                leaderboardError,
                rankColumnHeader,
                composer,
                Updater.updateChangedFlags(changed or 1)
            )
            else -> Okio.LeaderboardSection(
                workout,
                leaderboard,
                onViewAllClicked,
                lbMetaData,
                lbSubtitle,
                leaderboardLoading,
                leaderboardError,
                rankColumnHeader,
                composer,
                Updater.updateChangedFlags(changed or 1)
            )
        }
    }
}
