/*
 * Publishes each search model to LiveData with postValue, so it can be called off the main thread.
 */
package com.syvevex.search

import androidx.lifecycle.MutableLiveData

class SearchResultsPoster(private val results: MutableLiveData<SearchModel>): (SearchModel) -> Unit {
    override fun invoke(model: SearchModel) {
        results.postValue(model)
    }
}
