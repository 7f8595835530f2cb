/*
 * Loads the detail of one stage schedule item into a view state and keeps a separate reminder
 * toggle state beside it. initialize starts a cancellable load in which dispatch moves the view
 * state through Loading to either Success or Error. Regular and event items are built straight
 * from the item, while score items first fetch a detail entry. The toggle comes from a reminder
 * list delivered by a listener that listenForReminderUpdates registers and
 * stopListeningForReminderUpdates removes. The toggle is recomputed both when that list changes
 * and when a Success is shown, so either order of arrival gives the same toggle.
 */
package com.syvevex.mobile.consumer.common.ui.competition.stage.schedule

import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.Reminder
import com.syvevex.mobile.consumer.common.data.models.ScheduleBlock
import com.syvevex.mobile.consumer.common.data.models.ScheduleItemHeatWithFollower
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.domain.GetRemindersUseCase
import com.syvevex.mobile.consumer.common.domain.GetScheduleItemDetailUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageScheduleUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageUseCase
import com.syvevex.mobile.consumer.common.domain.ReminderListenerUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.koin.core.component.inject

class StageScheduleDetailViewModel : CommonViewStateViewModel<StageScheduleDetailViewModel.ViewState>(
    ViewState(UiState.Loading())
) {
    private val strings by inject<LocalizedString>()
    private val stageLandingUseCase by inject<GetStageLandingUseCase>()
    private val stageUseCase by inject<GetStageUseCase>()
    private val stageScheduleUseCase by inject<GetStageScheduleUseCase>()
    private val scheduleItemDetailUseCase by inject<GetScheduleItemDetailUseCase>()
    private val remindersUseCase by inject<GetRemindersUseCase>()
    val reminderListenerUseCase by inject<ReminderListenerUseCase>()

    /**
     * Kept apart from the view state so a reminder change updates only the toggle and leaves the
     * loaded UiState as it is.
     */
    private val _interactiveState = MutableStateFlow(InteractiveState(isReminderSubscribed = false))
    val interactiveState = _interactiveState.toCommonStateFlow()

    /**
     * Holds the running load so that a later initialize can cancel it before starting another.
     */
    private var initializeJob: Job? = null

    fun initialize(stage: Stage, item: StageScheduleSuccessViewState.Schedule.Block.Item) {
        // Cancelling first means a slow earlier load cannot overwrite the state of the item asked
        // for last.
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            // A failure inside dispatch shows the default error message.
            try {
                dispatch(stage, item)
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled load, for example one replaced by a new initialize,
                // is not recorded or shown as an error.
                throw e
            } catch (e: Exception) {
                recordError("Error loading the schedule item detail", e)
                // Error here is the nested class below, not kotlin.Error.
                updateUi(UiState.Error(Error(strings[LocalizedStringKey.ERROR])))
            }
        }
    }

    private fun updateUi(ui: UiState) {
        // Replaces the whole view state, so every state change drops any earlier result.
        _viewState.value = ViewState(ui)
        // A loaded item takes its toggle from the reminders stored before it loaded.
        if (ui is UiState.Success) updateReminderState()
    }

    // The stored reminders as last reported to the listener.
    private var reminders: List<Reminder?> = emptyList()

    private fun updateReminderState() {
        // Returns without change while the state is Loading or Error, leaving the toggle at its
        // last value.
        val item = ((_viewState.value.ui as? UiState.Success)?.result as? Success)?.item ?: return
        // Subscribed means at least one stored reminder has the reminder id of the shown item.
        _interactiveState.update { it.copy(isReminderSubscribed = reminders.map { reminder -> reminder?.id }.contains(item.reminderId)) }
    }

    /**
     * Any exception thrown here, including from the awaited detail, reaches the catch in
     * initialize.
     */
    private suspend fun dispatch(stage: Stage, item: StageScheduleSuccessViewState.Schedule.Block.Item) {
        // Emitted first so that re-initializing for another item shows loading instead of the
        // previous item.
        updateUi(UiState.Loading())

        // Chooses how the Success is built from the kind of the underlying schedule entry.
        when (item.item) {
            is ScheduleBlock.Item.Regular, is ScheduleBlock.Item.Event -> {
                // Regular and event items are shown from the schedule item itself: its dates,
                // its location and its links.
                updateUi(
                    UiState.Success(
                        Success(
                            title = item.title,
                            formattedDate = item.displayStartDate,
                            formattedTime = item.displayEndDate.orEmpty(),
                            heatsWithFollowedAthletes = ArrayList((item as? StageScheduleSuccessViewState.Schedule.Block.Event)?.followings.orEmpty()),
                            liveStream = item.liveStream,
                            workoutDetail = null,
                            leaderboard = item.leaderboard,
                            stage = stage,
                            item = item,
                            location = item.location
                        )
                    )
                )
            }
            is ScheduleBlock.Item.Score -> {
                // The schedule's current entry for the item gives its headline and location; a
                // null detail falls back to the item as shown.
                val typeItem = scheduleItemDetailUseCase(stage = stage, item = item).await()?.typeItem ?: item.item
                // Only the title and location come from the fetched entry; dates, links, live
                // stream and leaderboard still come from the passed item. A null end date becomes
                // an empty formattedTime.
                updateUi(
                    UiState.Success(
                        Success(
                            title = typeItem.headline,
                            formattedDate = item.displayStartDate,
                            formattedTime = item.displayEndDate.orEmpty(),
                            heatsWithFollowedAthletes = arrayListOf(),
                            liveStream = item.liveStream,
                            // The workout link is the item's first deep link to a workout.
                            workoutDetail = item.links.filterIsInstance<CTA.DeepLink>().firstOrNull { it.link.contains("/workouts/") },
                            leaderboard = item.leaderboard,
                            stage = stage,
                            item = item,
                            location = typeItem.location
                        )
                    )
                )
            }
        }
    }

    // Keeps the reminder toggle in sync with the reminders of the shown schedule item.
    fun listenForReminderUpdates() {
        // Registers under the fixed key so that stopListeningForReminderUpdates can later remove
        // this same listener.
        scope.launch { reminderListenerUseCase.invoke(ReminderListenerUseCase.Param.Add(REMINDER_LISTENER_KEY, object : UserRepository.ReminderListener {
            override fun onRemindersChanged(list: ArrayList<Reminder?>) {
                // Kept for an item still loading, which takes it once loaded.
                reminders = list
                // Recomputes the toggle at once when an item is already shown; otherwise it
                // returns early and the stored list is used when the item loads. For example, with
                // reminders having ids a and b and null, an item whose reminderId is b is shown as
                // subscribed.
                updateReminderState()
            }
        })) }
    }

    fun stopListeningForReminderUpdates() {
        // Should follow a listenForReminderUpdates call, since removal is by the same key.
        scope.launch { reminderListenerUseCase.invoke(ReminderListenerUseCase.Param.Remove(REMINDER_LISTENER_KEY)) }
    }

    data class ViewState(
        val ui: UiState
    )

    data class InteractiveState(
        val isReminderSubscribed: Boolean,
    )

    /**
     * Result carried by UiState.Success. Besides the display fields it keeps the stage and the
     * item it was built from.
     */
    data class Success(
        val title: String,
        val formattedDate: String,
        val formattedTime: String,
        val heatsWithFollowedAthletes: ArrayList<ScheduleItemHeatWithFollower>,
        val liveStream: CTA.Youtube?,
        val leaderboard: CTA.DeepLink?,
        val workoutDetail: CTA.DeepLink?,
        val stage: Stage,
        val item: StageScheduleSuccessViewState.Schedule.Block.Item,
        val location: String?
    )

    data class Error(
        val error: String
    )

    companion object {
        /**
         * Every instance of this view model uses this same key for both Add and Remove.
         */
        private const val REMINDER_LISTENER_KEY = "StageScheduleDetailViewModel"
    }
}
