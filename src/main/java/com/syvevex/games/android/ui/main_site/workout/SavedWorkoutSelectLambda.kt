/*
 * Toggles a workout in the view model's interactive state on each call and bumps a shared counter.
 * Adding a workout also launches removal of each earlier listed workout that is not already
 * deleting.
 */
package com.syvevex.games.android.ui.main_site.workout

import androidx.compose.runtime.MutableIntState

import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel.InteractiveState

class SavedWorkoutSelectLambda(
  private val model: MainSiteSavedWorkoutsViewModel,
  private val state: MutableIntState
) : (SavedWorkout) -> Unit {
  /**
   * Sends the removal of a workout that is no longer shown.
   */
  private fun notifyBlock(model: MainSiteSavedWorkoutsViewModel, workout: SavedWorkout): suspend kotlinx.coroutines.CoroutineScope.() -> Unit =
    { model.removeSavedWorkout(workout) }

  override fun invoke(workout: SavedWorkout) {
    // This is incremented on every call, whether the workout is added or taken out.
    state.intValue += 1
    with(model._interactiveState) {
      val currentWorkouts = value.workouts.toList()

      if (workout in currentWorkouts) {
        value = InteractiveState(workouts = value.workouts - workout)
      } else {
        value = InteractiveState(currentWorkouts + workout)

        // For example, with [A] listed and B passed, the state becomes [A, B], and removal of A is
        // launched unless A is already deleting.
        currentWorkouts.forEach {
          if (it != workout && it.deleting.not()) {
            model.launch(model.dispatchers.default, notifyBlock(model, workout = it))
          }
        }
      }
    }
  }
}
