/*
 * Holds the event input stream and the model output that TopAthleteActivity shares, so both
 * survive configuration changes with the view model.
 */
package com.syvevex.home.topathlete

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import javax.inject.Inject

class TopAthleteViewModel : ViewModel() {
    @Inject
    lateinit var topAthleteUseCase: TopAthleteUseCase

    val modelLiveData = MutableLiveData<TopAthleteModel>()
    val eventSubject: Subject<TopAthleteEvent> = PublishSubject.create<TopAthleteEvent>()
}
