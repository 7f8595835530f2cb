/*
 * Replays Okio.SponsorSection for the captured workout. Both classId branches make the same call,
 * with bit 0 of changed set first, so a changed of 0 becomes 1.
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout

import okio.Okio

class GamesWorkoutItemScreenLambda26(
    val workout: CompetitionWorkout,
    val changed: Int,
    val classId: Int
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, flags: Int) {
        // Recomposes the sponsor section with the captured arguments.
        when (classId) {
            0 -> Okio.SponsorSection(workout, composer, Updater.updateChangedFlags(changed or 1))
            else -> Okio.SponsorSection(workout, composer, Updater.updateChangedFlags(changed or 1))
        }
    }
}
