/*
 * Wraps a stream error in a workout failure model for onErrorReturn to emit.
 */
package com.syvevex.workouts

import io.reactivex.functions.Function

internal class WorkoutFailureMapper : Function<Throwable, WorkoutModel.WorkoutFailure> {
    override fun apply(t: Throwable) = WorkoutModel.WorkoutFailure(t)
}
