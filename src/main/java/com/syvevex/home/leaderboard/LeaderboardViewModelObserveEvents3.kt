/*
 * Callback that posts each leaderboard model it gets to the given LiveData; postValue lets it run
 * on any thread.
 */
package com.syvevex.home.leaderboard

import androidx.lifecycle.MutableLiveData

class LeaderboardViewModelObserveEvents3(private val liveData: MutableLiveData<LeaderboardModel>) :
    (LeaderboardModel) -> Unit {
    override fun invoke(t: LeaderboardModel) {
        liveData.postValue(t)
    }
}
