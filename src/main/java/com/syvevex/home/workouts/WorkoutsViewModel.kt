/*
 * Holds state shared across the fragment's views: the repository the fragment injects, the subject
 * carrying load requests, and the LiveData holding the latest model.
 */
package com.syvevex.home.workouts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syvevex.home.workoutlist.WorkoutsRepository
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject

class WorkoutsViewModel : ViewModel() {

    @Inject
    lateinit var repository: WorkoutsRepository

    val models = MutableLiveData<WorkoutModel>()
    val events: Subject<WorkoutEvent> = PublishSubject.create()

}
