package com.syvevex.mobile.consumer.common.ui.competition.stage.schedule

import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.repositories.UserRepository
import com.syvevex.mobile.consumer.common.domain.CreateStageScheduleSuccessViewStateUseCase
import com.syvevex.mobile.consumer.common.domain.GetRemindersUseCase
import com.syvevex.mobile.consumer.common.domain.GetScheduleItemDetailUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageLandingUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageScheduleUseCase
import com.syvevex.mobile.consumer.common.domain.GetStageUseCase
import com.syvevex.mobile.consumer.common.domain.ReminderListenerUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import org.koin.core.component.inject

/**
 * Shows a single stage schedule item. The UI state begins as Loading and is replaced by
 * initialize.
 */
class StageScheduleDetailViewModel : CommonViewStateViewModel<StageScheduleDetailViewModel.ViewState>(
    ViewState(UiState.Loading())
) {
    private val strings by inject<LocalizedString>()
    private val stageLandingUseCase by inject<GetStageLandingUseCase>()
    private val stageUseCase by inject<GetStageUseCase>()
    private val stageScheduleUseCase by inject<GetStageScheduleUseCase>()
    private val scheduleItemDetailUseCase by inject<GetScheduleItemDetailUseCase>()
    private val remindersUseCase by inject<GetRemindersUseCase>()
    private val reminderListenerUseCase by inject<ReminderListenerUseCase>()
    private val createStageScheduleSuccessViewStateUseCase by inject<CreateStageScheduleSuccessViewStateUseCase>()

    /**
     * The toggle starts unsubscribed until the first reminder callback sets it.
     */
    private val _interactiveState = MutableStateFlow(InteractiveState(isReminderSubscribed = false))
    val interactiveState = _interactiveState.toCommonStateFlow()

    /**
     * Tells the base view model that this screen loads reminders.
     */
    override val loadReminders: Boolean = true

    private var initializeJob: Job? = null
    private var sharedInitializeJob: Job? = null

    fun initialize(stage: Stage, item: StageScheduleSuccessViewState.Schedule.Block.Item) {
        // Cancels any earlier load so that a stale result for a previous item cannot overwrite the
        // state for the new one.
        initializeJob?.cancel()
        initializeJob = launch(dispatchers.default) {
            // Failures inside dispatch go through retryOnError together with dispatchState.
            retryOnError(::dispatchState) {
                dispatch(stage, item)
            }
        }
    }

    private suspend fun dispatch(stage: Stage, item: StageScheduleSuccessViewState.Schedule.Block.Item) {
        dispatchState {
            updateUi(UiState.Loading())

            // Waits for the shared initialization, which starts the reminder listener, so the
            // listener is running before this load replaces the UI state. When no shared job has
            // started yet, the null job makes this a no-op.
            sharedInitializeJob?.join()

            when (item.dataType) {
                is ScheduleDataType.Movement -> {
                    // For movements, the item's prefix is passed as the entry id. A failed result
                    // becomes an Error carrying the exception message, or an empty string if there
                    // is none.
                    val result = stageUseCase(stageId = stage.id.value, entryId = item.prefix)
                    updateUi(
                        if (result.isSuccess) UiState.Success(
                            Success(
                                title = stage.name,
                                formattedDate = result.getOrThrow().getFormattedDate(strings.now).orEmpty(),
                                formattedTime = result.getOrThrow().time?.asClockTime().orEmpty(),
                                heatsWithFollowedAthletes = arrayListOf(),
                                liveStream = null,
                                workoutDetail = null,
                                leaderboard = null,
                                stage = stage,
                                item = item,
                                location = result.getOrThrow().location
                            )
                        ) else UiState.Error(
                            Error(
                                result.exceptionOrNull()?.message.orEmpty()
                            )
                        )
                    )
                }
                is ScheduleDataType.Workout -> {
                    // The detail lookup is awaited only when it is handed to the success use case.
                    // A null detail passes a null typeItem instead of failing.
                    val workoutAsync = scheduleItemDetailUseCase(stage = stage, item = item)

                    // User interactions are always allowed on this screen.
                    val result = createStageScheduleSuccessViewStateUseCase(
                        stage = stage,
                        item = item,
                        typeItem = workoutAsync.await()?.typeItem,
                        strings = strings,
                        allowUserInteractions = { true }
                    )
                    // Unlike the movement branch, a failure here shows the default error message
                    // rather than the exception text.
                    updateUi(
                        if (result.isSuccess) UiState.Success(
                            Success(
                                title = result.getOrThrow().title,
                                formattedDate = result.getOrThrow().formattedDate.orEmpty(),
                                formattedTime = result.getOrThrow().formattedTime.orEmpty(),
                                heatsWithFollowedAthletes = arrayListOf(),
                                liveStream = item.liveStream,
                                workoutDetail = result.getOrThrow().workoutDetailCTA,
                                leaderboard = item.leaderboard,
                                stage = stage,
                                item = item,
                                location = result.getOrThrow().location
                            )
                        ) else UiState.ErrorWithDefaultMessage
                    )
                }
                else -> {
                    // Any data type other than Movement or Workout ends in an error state instead
                    // of staying on Loading.
                    updateUi(UiState.Error(Error("Non-implemented ui")))
                }
            }
        }
    }

    override suspend fun onStartSharedInitialize() {
        super.onStartSharedInitialize()
        // The listener runs in its own job so that dispatch can join on it.
        sharedInitializeJob = launch {
            listenForReminderUpdates()
        }
    }

    // Keeps the reminder toggle in sync with the reminders of the shown schedule item.
    private suspend fun listenForReminderUpdates() {
        reminderListenerUseCase(object : UserRepository.ReminderListener {
            override fun onRemindersChanged(data: ArrayList<UserRepository.UserReminder>) {
                // The reminder state is derived from whatever item is currently in a Success UI
                // state. While loading or after an error there is no item, so reminder changes are
                // dropped until a later update arrives after success.
                val item = (_viewState.value.ui as? UiState.Success)?.result?.item

                item?.let {
                    _interactiveState.update {
                        // Subscribed means at least one reminder in the list has the same item id
                        // as the shown item. An empty list always clears the toggle.
                        it.copy(isReminderSubscribed = data.find { userReminder -> userReminder.item.id == item.id } != null)
                    }
                }
            }
        })
    }

    data class ViewState(
        val ui: UiState<Success, Error>
    )

    data class InteractiveState(
        val isReminderSubscribed: Boolean,
    )

    /**
     * Heats with followed athletes are always empty in the states built by this class.
     */
    data class Success(
        val title: String,
        val formattedDate: String,
        val formattedTime: String,
        val heatsWithFollowedAthletes: ArrayList<HeatWithFollowedAthletes>,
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
}
