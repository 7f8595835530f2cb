/*
 * Logs an error through Timber and serves as the doOnError callback for workout detail streams.
 */
package com.syvevex.workouts

import timber.log.Timber

class WorkoutDetailInteractorErrorLogger : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) = Timber.e(throwable)
}
