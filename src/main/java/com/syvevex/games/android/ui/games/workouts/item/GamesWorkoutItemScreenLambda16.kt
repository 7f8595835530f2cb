/*
 * Replays one Okio.Header_AFY4PWA call with the captured scope, header reference, bottom padding,
 * workout, division, tier and countdown values. The arguments follow the same order
 * GamesWorkoutItemContentConstraintLayout5 uses for its own header call, and the change flags are
 * always Updater.updateChangedFlags(9).
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Division
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl.Item.Tier
import com.syvevex.mobile.consumer.common.data.models.Countdown

import okio.Okio

/**
 * Nothing is derived here: each property reaches the header call unchanged, nulls included.
 */
class GamesWorkoutItemScreenLambda16(
    val scope: ConstraintLayoutScope,
    val headerRef: ConstrainedLayoutReference,
    val headerBottomPadding: Float,
    val workout: CompetitionWorkout,
    val selectedDivision: Division?,
    val selectedTier: Tier?,
    val countdown: Countdown?,
    val countdownLoaded: Boolean,
    changed: Int
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Recomposes the header with the captured arguments.
        Okio.Header_AFY4PWA(
            scope,
            headerRef,
            headerBottomPadding,
            workout,
            selectedDivision,
            selectedTier,
            countdown,
            countdownLoaded,
            composer,
            Updater.updateChangedFlags(9)
        )
    }
}
