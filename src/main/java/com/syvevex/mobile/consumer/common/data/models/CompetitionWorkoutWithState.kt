package com.syvevex.mobile.consumer.common.data.models

import coil.size.Dimension
import io.ktor.client.call.UtilsKt

/**
 * The title field takes a CardTitle variant, Open or Other, since both extend UtilsKt.
 */
data class CompetitionWorkoutWithState(
  val index: Int,
  val workout: CompetitionWorkout,
  val state: Dimension?,
  val title: UtilsKt
) {
  object CardTitle {
    data class Open(
      val title: String?
    ) : UtilsKt()

    data class Other(val workoutNumber: Int) : UtilsKt()
  }
}
