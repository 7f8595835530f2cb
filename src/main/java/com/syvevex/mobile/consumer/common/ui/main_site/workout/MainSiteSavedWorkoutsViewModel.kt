/*
 * Drives a screen that lists a user's saved workouts. A load gets the user id once, fetches the
 * saved list and attaches each day's workout detail from the repository. It then publishes the
 * same list to both the interactive state and the view state. Removal calls the remove use case
 * and, on a Left result, drops the workout from both states. Loads and deep-link actions share one
 * job slot, so a new request cancels the previous one.
 */
package com.syvevex.mobile.consumer.common.ui.main_site.workout

import androidx.lifecycle.viewModelScope
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.repositories.MainSiteRepository
import com.syvevex.mobile.consumer.common.domain.GetSavedWorkoutsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.RemoveSavedWorkoutUseCase
import com.syvevex.mobile.consumer.common.ui.DeepLinksHelper
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.base.Pagination
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import korlibs.time.DateFormat
import korlibs.time.parse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class MainSiteSavedWorkoutsViewModel(
) : CommonViewStateViewModel<MainSiteSavedWorkoutsViewModel.ViewState>(ViewState(loading = true)) {

    private val strings: LocalizedString by inject()
    private val mainSiteRepository: MainSiteRepository by inject()
    private val getSavedWorkoutsUseCase: GetSavedWorkoutsUseCase by inject()
    private val removeSavedWorkoutUseCase: RemoveSavedWorkoutUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()

    /**
     * Holds the latest load or deep-link job; each new request cancels it before starting a
     * replacement.
     */
    var initializeJob: Job? = null

    /**
     * Holds the current workout list that actions such as the deep-link delete read from; removal
     * updates it before the view state.
     */
    val _interactiveState = MutableStateFlow(InteractiveState())
    val interactiveState = _interactiveState.toCommonStateFlow()

    /**
     * Cached after the first lookup; if the use case returns null it stays null and the next load
     * asks again.
     */
    private var userId: String? = null

    /**
     * With workouts loaded, the base cleanup runs in a coroutine on the default dispatcher; with
     * an empty list it runs directly on the caller's thread.
     */
    override fun cleanup() {
        if (_interactiveState.value.workouts.isNotEmpty()) {
            launch(dispatchers.default) {
                super.cleanup()
            }
        } else {
            super.cleanup()
        }
    }

    /**
     * Runs the base cleanup when the screen goes away.
     */
    fun onDestroy() {
        cleanup()
    }

    fun loadItems() {
        initializeJob?.cancel()
        // Launched on a new scope on the default dispatcher rather than viewModelScope, so only
        // this job slot's cancel stops it.
        initializeJob = CoroutineScope(dispatchers.default).launch {
            initializeLoad()
        }
    }

    fun onDeepLink(predicate: String, id: Int?, action: String?) {
        initializeJob?.cancel()
        initializeJob = viewModelScope.launch {
            // A delete action removes the first workout already held in interactive state, and
            // does nothing if none are loaded yet; any other action reloads.
            if (action == DeepLinksHelper.PREDICATE_ACTION_DELETE) {
                initializeRemoveFirst()
            } else {
                initializeLoad()
            }
        }
    }

    private suspend fun initializeLoad() {
        // Replaces the whole view state, clearing any earlier success or error before fetching.
        _viewState.value = ViewState(loading = true)
        loadData()
    }

    private suspend fun initializeRemoveFirst() {
        _interactiveState.value.workouts.firstOrNull()?.let {
            removeSavedWorkout(it)
        }
    }

    private suspend fun loadData() {
        // Without a user id the load stops here and loading stays true.
        val userId = getUserId() ?: return

        when (val result = getSavedWorkoutsUseCase.invoke(userId)) {
            is GetSavedWorkoutsUseCase.Result.Success -> {
                // Each card shows its day's workout; the object id is that day as yyyyMMdd.
                val workouts = result.workouts.map { saved ->
                    val day = DateFormat("yyyyMMdd").parse(saved.objectId.toString()).local.date
                    // Only an Either.Left result supplies the detail; any other result leaves
                    // detail null, and cached data is requested with refresh false.
                    saved.copy(detail = (mainSiteRepository.getWOD(day, refresh = false) as? Either.Left)?.value)
                }
                withContext(dispatchers.default) {
                    // Both states get the same list, so the shown success matches what actions act
                    // on.
                    _interactiveState.value = InteractiveState(workouts = workouts)
                    updateViewState {
                        it.copy(
                            loading = false,
                            success = ViewState.Success(workouts = workouts),
                        )
                    }
                }
            }

            else -> {
                // Any non-success result goes to showError, which does nothing, so the view state
                // keeps loading set to true.
                showError(strings.get(LocalizedStringKey.LEADERBOARDS_ERROR))
            }
        }
    }

    // Load errors are not shown on this screen.
    private fun showError(message: String) {
    }

    private suspend fun getUserId(): String? {
        if (userId == null) {
            userId = getUserIdUseCase.invoke()
        }
        return userId
    }

    suspend fun removeSavedWorkout(workout: SavedWorkout) {
        // The workout's id as an Int is what the remove use case receives; a null id returns
        // before any call.
        val userId = workout.id?.toInt() ?: return
        when (removeSavedWorkoutUseCase.invoke(userId)) {
            is Either.Left -> {
                // The interactive list drops the workout by equality, while the view-state list
                // below drops every entry whose id matches.
                if (_interactiveState.value.workouts.contains(workout)) {
                    _interactiveState.update {
                        it.copy(workouts = it.workouts - workout)
                    }
                }

                updateViewState {
                    it.copy(
                        success = it.success?.let { current ->
                            current.copy(workouts = current.workouts.filter { it.id?.toInt() != userId })
                        },
                    )
                }
            }
            is Either.Right -> { /* todo: handle failure */ }
        }
    }

    data class ViewState(
        val loading: Boolean = false,
        val error: String? = null,
        val success: Success? = null
    ) {
        /**
         * Built only from a successful load, holding that load's whole list.
         */
        data class Success(
            val workouts: List<SavedWorkout>,
            // The whole list comes in one load, so both ends are reached.
            val pageState: Pagination.State = Pagination.State(
                items = null,
                endReached = true,
                startReached = true,
                firstLoad = false,
                refreshing = false,
            )
        )
    }

    data class InteractiveState(
        val workouts: List<SavedWorkout> = emptyList()
    )

    companion object

}
