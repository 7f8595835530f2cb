/*
 * Holds profile screen state that outlives the fragment's view: an interactor the fragment
 * assigns, a LiveData of models, and a PublishSubject of events.
 */
package com.syvevex.home.profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import core.app.home.profile.ProfileInteractor

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

class ProfileViewModel : ViewModel() {
    @Inject
    lateinit var profileInteractor: ProfileInteractor

    val profileModels = MutableLiveData<ProfileModel>()

    val events: Subject<ProfileEvent> = PublishSubject.create()
}
