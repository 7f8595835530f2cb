/*
 * Holds the search interactor, an event subject and a results LiveData for the search screen.
 */
package com.syvevex.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

class SearchViewModel: ViewModel() {

    @Inject
    lateinit var searchInteractor: SearchInteractor

    /**
     * BehaviorSubject replays the latest event to each new subscriber.
     */
    val events: Subject<SearchEvent> = BehaviorSubject.create()

    val results: MutableLiveData<SearchModel> = MutableLiveData()
}
