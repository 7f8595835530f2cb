/*
 * Holds stats screen state: an injected interactor, an event subject and an observable stats
 * model.
 */
package com.syvevex.stats

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.domain.stats.StatsInteractor
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import javax.inject.Inject

internal class StatsViewModel : ViewModel() {

    @Inject
    lateinit var interactor: StatsInteractor

    /**
     * A replay subject hands every earlier event to each new subscriber, so late observers miss
     * none.
     */
    val events: Subject<StatsEvent> = ReplaySubject.create()
    val stats = MutableLiveData<StatsModel>()
}
