/*
 * Holds workout screen state: an injected interactor, an event subject and an observable workout
 * model.
 */
package com.syvevex.workouts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.domain.workouts.WorkoutInteractor
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject

internal class WorkoutViewModel : ViewModel() {

    @Inject lateinit var workoutInteractor: WorkoutInteractor

    /**
     * A publish subject drops events sent before anyone subscribes.
     */
    val events: Subject<WorkoutEvent> = PublishSubject.create()
    val workout = MutableLiveData<WorkoutModel>()
}
