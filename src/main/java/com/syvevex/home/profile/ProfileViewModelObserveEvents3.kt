/*
 * Posts each profile model to the given LiveData with postValue, so any thread may call it.
 */
package com.syvevex.home.profile

import androidx.lifecycle.MutableLiveData

class ProfileViewModelObserveEvents3(private val liveData: MutableLiveData<ProfileModel>) : (ProfileModel) -> Unit {
    override fun invoke(t: ProfileModel) {
        liveData.postValue(t)
    }
}
