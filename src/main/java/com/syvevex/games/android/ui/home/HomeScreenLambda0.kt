/*
 * Restarts the home feed from a no-argument callback: invoking it resets the captured
 * HomeViewModel's view state and starts a fresh reload coroutine on the model's default
 * dispatcher. The two classId branches run the same steps, so any classId gives the same result.
 */
package com.syvevex.games.android.ui.home

import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.home.`HomeViewModel$reload$2`

class HomeScreenLambda0(private val model: HomeViewModel, private val classId: Int) :
    Function0<Unit> {
    override fun invoke(): Unit {
        // Both variants restart loading: show the loading state, clear the posts and relaunch the reload job.
        when (classId) {
            0 -> {
                model._viewState.value = model._viewState.value.copy(isLoading = true, posts = emptyList())
                // Any earlier reload job is cancelled before its field is overwritten, so it is
                // not left running unreferenced.
                model.reloadJob?.cancel()
                model.reloadJob = model.launch(model.dispatchers.default, `HomeViewModel$reload$2`(model, null, 0))
            }
            else -> {
                model._viewState.value = model._viewState.value.copy(isLoading = true, posts = emptyList())
                model.reloadJob?.cancel()
                model.reloadJob = model.launch(model.dispatchers.default, `HomeViewModel$reload$2`(model, null, 0))
            }
        }
    }
}
