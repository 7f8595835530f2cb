/*
 * Holds the leaderboard screen's state: an injected interactor, a LiveData of models for the view
 * to observe, and a PublishSubject into which events are pushed.
 */
package com.syvevex.home.leaderboard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import core.app.home.leaderboard.LeaderBoardInteractor

import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import javax.inject.Inject

class LeaderboardViewModel : ViewModel() {
    @Inject
    lateinit var leaderBoardInteractor: LeaderBoardInteractor

    val models = MutableLiveData<LeaderboardModel>()
    val events: Subject<LeaderboardEvent> = PublishSubject.create()
}
