/*
 * Loads a competition stage's schedule on the default dispatcher, turns it into a success view
 * state and publishes it through a loading, success or error view state flow. A second flow, the
 * interactive state, carries the chosen filter, the schedule matching it, the scroll position and
 * the block holding the next item. Loads start from initialize, initializeWithCompetitionType or
 * reload, and each one cancels the previous load job. A successful load then calls updateFilter,
 * which reads the view state that was just published. The resume hook and onDispose add and remove
 * a reminder listener under one fixed key.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage.schedule

import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.domain.CreateStageScheduleSuccessViewStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetRemindersUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageScheduleUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageUseCase
import com.syvevex.mobile.consumer.common.domain.HasGamesScheduleAutoScrolledUseCase
import com.syvevex.mobile.consumer.common.domain.ReminderListenerUseCase
import com.syvevex.mobile.consumer.common.domain.SetGamesScheduleAutoScrolledUseCase
import com.syvevex.mobile.consumer.common.domain.UpdateReminderUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.core.component.inject

class StageScheduleViewModel :
    CommonViewStateViewModel<StageScheduleViewModel.ViewState>(ViewState(UiState.Loading())),
    DefaultLifecycleObserver {

    private val strings: LocalizedString by inject()
    private val getStageScheduleUseCase: GetStageScheduleUseCase by inject()
    private val getStageUseCase: GetStageUseCase by inject()
    private val createStageScheduleSuccessViewStateUseCase: CreateStageScheduleSuccessViewStateUseCase by inject()
    private val getRemindersUseCase: GetRemindersUseCase by inject()
    private val updateReminderUseCase: UpdateReminderUseCase by inject()
    val reminderListenerUseCase: ReminderListenerUseCase by inject()
    val setGamesScheduleAutoScrolledUseCase: SetGamesScheduleAutoScrolledUseCase by inject()
    private val hasGamesScheduleAutoScrolledUseCase: HasGamesScheduleAutoScrolledUseCase by inject()

    /**
     * Holds the one running load, so a newer load can stop an older one before it writes any
     * state.
     */
    private var initializeJob: Job? = null
    /**
     * Only the latest filter change gets to publish, because each call cancels the one before it.
     */
    private var updateFilterJob: Job? = null
    /**
     * Set only when a load succeeds and cleared when initialize or initializeWithCompetitionType
     * starts; initialize, reload and getNextScheduleItem all read it.
     */
    private var cachedStage: Stage? = null

    /**
     * Starts at scroll position 0 with no filter and no schedule.
     */
    private val _interactiveState = MutableStateFlow(InteractiveState(0, null, null))
    val interactiveState = _interactiveState.toCommonStateFlow()

    class ReminderUpdatesListener : UserRepository.ReminderListener {
        override fun onRemindersChanged(list: ArrayList<Reminder?>) {
        }
    }

    /**
     * The reminder listener is registered while the screen is resumed and removed when the screen
     * goes away.
     */
    override fun onResume(owner: LifecycleOwner) {
        // Uses the same key that onDispose removes, which pairs the add with its removal.
        scope.launch { reminderListenerUseCase.invoke(ReminderListenerUseCase.Param.Add(REMINDER_LISTENER_KEY, ReminderUpdatesListener())) }
    }

    fun onDispose() {
        scope.launch { reminderListenerUseCase.invoke(ReminderListenerUseCase.Param.Remove(REMINDER_LISTENER_KEY)) }
    }


    fun getNextScheduleItem(
        schedule: StageScheduleSuccessViewState.Schedule?
    ): StageScheduleSuccessViewState.Schedule.Block.Item? {
        // Prefers an item in progress, otherwise the first one that has not ended yet
        return if (cachedStage?.id == "games") {
            // Example: with items (start 10, end 20) and (start 30, no end), now = 15 picks the
            // first item as in progress, and now = 25 picks the second because its start is later
            // than now; an item with no end that has already started is never picked.
            val currentTimeInMillis = System.currentTimeMillis()
            val items = mutableListOf<StageScheduleSuccessViewState.Schedule.Block.Item>()
            schedule?.blocks?.forEach { block ->
                items.addAll(block.items)
            }
            // When several items match, the order that ItemComparator gives decides which one is
            // chosen.
            val sortedItems = items.sortedWith(ItemComparator())
            val inProgressItems = sortedItems
                .filter { it.startDateMillis <= currentTimeInMillis && it.endDateMillis != null && it.endDateMillis!! > currentTimeInMillis }
            inProgressItems.firstOrNull()
                ?: sortedItems.firstOrNull { it.startDateMillis > currentTimeInMillis || (it.endDateMillis != null && it.endDateMillis!! >= currentTimeInMillis) }
        } else {
            null
        }
    }

    fun initialize(stage: Stage) {
        // A repeat call with an equal stage after a successful load keeps the current state; while
        // a load is still running cachedStage is null, so the same stage starts a new load.
        if (cachedStage == stage) return
        cachedStage = null
        _viewState.value = ViewState(UiState.Loading())
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            loadStageSchedule(stage, forceRefresh = false)
        }
    }

    fun initializeWithCompetitionType(type: String) {
        _viewState.value = ViewState(UiState.Loading())
        cachedStage = null
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            val stage = getStageUseCase.invoke(type)
            if (stage == null) {
                // When no stage is found, the view state stays Loading.
                return@launch
            }
            loadStageSchedule(stage, forceRefresh = false)
        }
    }

    suspend fun loadStageSchedule(stage: Stage, forceRefresh: Boolean) {
        val result = getStageScheduleUseCase.invoke(stage, forceRefresh)
        // If a newer load cancelled this coroutine while it was suspended, it returns without
        // touching any state.
        if (!currentCoroutineContext().isActive) return
        when (result) {
            is GetStageScheduleUseCase.Result.Success -> {
                cachedStage = stage
                // The view state must be assigned before updateFilter is called, because
                // updateFilter's job reads the schedules from _viewState.
                val successViewState = createStageScheduleSuccessViewStateUseCase.createSuccessViewState(result.data)
                _viewState.value = ViewState(UiState.Success(successViewState))
                // Keeps the previous filter if the new filters still contain it, otherwise takes
                // the first featured filter; if there is none, the filter is null and updateFilter
                // falls back to the first schedule.
                val oldSelectedFilter = _interactiveState.value.currentFilter
                val selectedFilter = oldSelectedFilter.takeIf { it in successViewState.filters }
                    ?: successViewState.filters.firstOrNull { it.featured }
                updateFilter(selectedFilter)
            }
            is GetStageScheduleUseCase.Result.Error -> {
                // cachedStage keeps its old value, so after a failed reload the same stage can be
                // loaded again, and the interactive state is not changed.
                _viewState.value = ViewState(UiState.Error(Error(strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT))))
            }
        }
    }

    fun reload() {
        // There is nothing to reload until some load has succeeded; this path forces a refresh.
        val cachedStage = cachedStage ?: return
        _viewState.value = ViewState(UiState.Loading())
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            loadStageSchedule(cachedStage, forceRefresh = true)
        }
    }

    fun updateFilter(filter: StageScheduleSuccessViewState.Filter?) {
        updateFilterJob?.cancel()
        updateFilterJob = launch(dispatchers.default) {
            // Any state other than Success gives a null schedule, and the interactive state then
            // holds no schedule.
            val successViewState = _viewState.value.ui.let {
                if (it is UiState.Success) it.result as StageScheduleSuccessViewState else null
            }
            // Matches the schedule by filter name; with no filter, or no schedule with that name,
            // the first schedule is used.
            val schedule = successViewState?.let { state ->
                filter
                    ?.let { f -> state.schedules.firstOrNull { it.name == f.name } }
                    ?: state.schedules.firstOrNull()
            }
            // The scroll position is carried over unchanged into the new state.
            val scrollPosition = _interactiveState.value.scrollPosition
            // The block holding the next item is where the screen scrolls to.
            val nextItem = getNextScheduleItem(schedule)
            // When there is no next item, nextBlock is null and the screen has no block to scroll
            // to.
            val nextBlock = schedule?.blocks?.firstOrNull { nextItem != null && it.items.contains(nextItem) }
            _interactiveState.value = InteractiveState(scrollPosition, filter, schedule, nextBlock)
        }
    }

    data class ViewState(
        val ui: UiState
    )

    data class Error(val message: String)

    data class InteractiveState(
        val scrollPosition: Int,
        val currentFilter: StageScheduleSuccessViewState.Filter?,
        val featuredSchedule: StageScheduleSuccessViewState.Schedule?,
        val nextBlock: StageScheduleSuccessViewState.Schedule.Block? = null,
    )

    companion object {
        private const val REMINDER_LISTENER_KEY = "StageScheduleViewModel"
    }

}
