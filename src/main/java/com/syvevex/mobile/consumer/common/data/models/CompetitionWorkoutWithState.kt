package com.syvevex.mobile.consumer.common.data.models

/**
 * The title field takes a CardTitle variant, Open or Other, since both extend CardTitle.
 */
data class CompetitionWorkoutWithState(
  val index: Int,
  val workout: CompetitionWorkout,
  val state: WorkoutState?,
  val title: CardTitle
) {
  sealed class CardTitle {
    data class Open(
      val title: String?
    ) : CardTitle()

    data class Other(val workoutNumber: Int) : CardTitle()
  }
}
