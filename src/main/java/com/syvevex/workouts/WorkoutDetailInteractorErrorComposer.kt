/*
 * Logs each upstream error before onErrorReturn swallows it, then emits a failure model and
 * completes instead of failing.
 */
package com.syvevex.workouts

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class WorkoutDetailInteractorErrorComposer :
    ObservableTransformer<WorkoutModel, WorkoutModel> {

    override fun apply(upstream: Observable<WorkoutModel>): ObservableSource<WorkoutModel> = upstream
        .doOnError(WorkoutDetailInteractorErrorLogger())
        .onErrorReturn(WorkoutFailureMapper())
}
