/*
 * Classifies a workout as Past, Future or Present by comparing its dates, in seconds, against now.
 * It passes the relevant boundary on in milliseconds.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.WorkoutState

object GetWorkoutStateUseCase {
    operator fun invoke(workout: CompetitionWorkout): WorkoutState? {
        // Now is taken in epoch seconds to match the date fields.
        val now: Long = System.currentTimeMillis() / 1000
        return when {
            workout.end_date != null && workout.end_date < now -> {
                WorkoutState.Past((workout.end_date * 1000).toDouble())
            }

            workout.start_date != null && workout.start_date > now -> {
                WorkoutState.Future((workout.start_date * 1000).toDouble())
            }

            // A date equal to now, or a missing date, ends in null: for start 100, end 200 and now
            // 200, no branch matches.
            workout.start_date != null && workout.end_date != null &&
                    workout.start_date < now && workout.end_date > now -> {
                WorkoutState.Present((workout.end_date * 1000).toDouble())
            }

            else -> null
        }
    }
}
