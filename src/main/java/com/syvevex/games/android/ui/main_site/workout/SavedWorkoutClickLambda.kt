/*
 * Binds one saved workout to a callback so the pair can be called later with no arguments.
 */
package com.syvevex.games.android.ui.main_site.workout

import com.syvevex.mobile.consumer.common.data.models.SavedWorkout

class SavedWorkoutClickLambda(
  private val workout: SavedWorkout,
  private val onWorkout: (SavedWorkout) -> Unit
) : () -> Unit {
  override fun invoke(): Unit = onWorkout(workout)
}
