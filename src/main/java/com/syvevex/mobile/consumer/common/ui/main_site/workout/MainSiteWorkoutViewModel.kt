/*
 * Drives the screen for one day's workout from the main site. load and reload fetch that day's
 * workout into the view state, then look up whether the user saved that date, then fetch its
 * comment summary. The view state holds the content, the error and the comment summary, while a
 * separate interactive state holds only the bookmark. updateBookmark reads that bookmark to choose
 * between saving and removing, and writes the outcome back. The user id comes from a use case the
 * first time it is non-null and is reused after that.
 */
package com.syvevex.mobile.consumer.common.ui.main_site.workout

import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import com.syvevex.mobile.consumer.common.data.models.toCommonStateFlow
import com.syvevex.mobile.consumer.common.data.repositories.MainSiteRepository
import com.syvevex.mobile.consumer.common.domain.GetMainSiteWorkoutShareURLUseCase
import com.syvevex.mobile.consumer.common.domain.GetSavedWorkoutsUseCase
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase
import com.syvevex.mobile.consumer.common.domain.RemoveSavedWorkoutUseCase
import com.syvevex.mobile.consumer.common.domain.SaveWorkoutUseCase
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import korlibs.time.DateTime

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The date of dateTime, formatted as yyyyMMdd, is the single key for the workout's object id, its
 * comment thread and its workoutName; as eight digits it parses with toInt.
 */
class MainSiteWorkoutViewModel(val dateTime: DateTime) :
  CommonViewStateViewModel<MainSiteWorkoutViewModel.ViewState>(ViewState(loading = true)),
  KoinComponent {
  /**
   * A null workout means the date is not bookmarked, and updateBookmark will save it; a workout
   * with an id means it will be removed.
   */
  data class InteractiveState(
    val workout: SavedWorkout?
  )

  data class ViewState(
    val loading: Boolean,
    val error: String? = null,
    val success: Success? = null,
    val commentSummary: WorkoutCommentSummary? = null,
  ) {
    data class Success(
      val header: Header,
      val thumbnailURL: String?,
      val wodHtml: String,
      val workoutName: String // used for workout comments
    ) {
      data class Header(
        val shareURL: String?,
        // URL of this workout on the main site
      )
    }
  }

  companion object

  private var initialized = false
  private var initializeJob: Job? = null
  private var reloadJob: Job? = null
  private var userId: String? = null
  private val mainSiteRepository by inject<MainSiteRepository>()
  private val strings by inject<LocalizedString>()
  private val getMainSiteWorkoutShareURLUseCase by inject<GetMainSiteWorkoutShareURLUseCase>()
  private val getSavedWorkoutsUseCase by inject<GetSavedWorkoutsUseCase>()
  private val saveWorkoutUseCase by inject<SaveWorkoutUseCase>()
  private val removeSavedWorkoutUseCase by inject<RemoveSavedWorkoutUseCase>()
  private val getUserIdUseCase by inject<GetUserIdUseCase>()

  private val _interactiveState = MutableStateFlow(InteractiveState(workout = null))
  val interactiveState = _interactiveState.toCommonStateFlow()

  /**
   * Cancels any pending reload and any earlier load before starting, and asks the repository
   * without refresh.
   */
  fun load() {
    reloadJob?.cancel()
    reloadJob = null

    initializeJob?.cancel()
    initializeJob = null

    initializeJob = GlobalScope.launch {
      loadData(refresh = false)
      initialized = true
    }
  }

  /**
   * Each reload cancels the previous one; it does not cancel a running load, so both may write
   * the state.
   */
  fun reload() {
    reloadJob?.cancel()
    reloadJob = GlobalScope.launch {
      loadData(refresh = true)
    }
  }

  /**
   * The analytics event is logged before the save or removal runs, so it is sent whether or not
   * that call succeeds.
   */
  fun updateBookmark() {
    GlobalScope.launch {
      val interactiveWorkout = _interactiveState.value.workout

      val workoutId = interactiveWorkout?.id
      val workoutObjectId = interactiveWorkout?.objectId
      // The action describes what is about to happen: no saved id means the workout is being
      // saved.
      val action = if (workoutId == null) AnalyticsConstants.WorkoutBookmark.SAVED else AnalyticsConstants.WorkoutBookmark.UNSAVED

      val properties = mutableMapOf<String, String>()
      AnalyticsUtil.setTabInProps(AnalyticsConstants.Tab.WORKOUT, properties)
      properties["workout_name"] = workoutObjectId.toString()
      properties["action"] = action.trackingValue

      cloudTools.analytics.logEvent(
        AnalyticsEvent("Workout Saved", properties, false)
      )

      if (workoutId == null) saveWorkout() else removeSavedWorkout(workoutId)
    }
  }

  /**
   * Loads the workout, then the saved workouts and the comment summary.
   */
  private suspend fun loadData(refresh: Boolean) {
    // The repository returns Left with the workout and Right on failure.
    val wod = mainSiteRepository.getWOD(
      day = dateTime.date,
      refresh = refresh
    )
    when (wod) {
      is Either.Left -> {
        // The copy clears any earlier error but keeps a comment summary loaded before.
        _viewState.value = _viewState.value.copy(
          loading = false,
          error = null,
          success = ViewState.Success(
            header = ViewState.Success.Header(
              shareURL = getMainSiteWorkoutShareURLUseCase(dateTime.date)
            ),
            thumbnailURL = wod.value.media?.thumbnail?.takeIf { it.isNotEmpty() },
            wodHtml = wod.value.wodHtml,
            workoutName = dateTime.date.format("yyyyMMdd")
          )
        )

        // Runs only after the content is published, so the workout shows before the bookmark and
        // comments arrive; comments are always refreshed, whatever refresh was.
        getSavedWorkouts()
        getCommentSummary(refresh = true)
      }

      is Either.Right -> {
        // Drops the content but leaves any earlier comment summary in place.
        _viewState.value = _viewState.value.copy(
          loading = false,
          success = null,
          error = strings.get(LocalizedStringKey.GENERAL_TECHNICAL_DIFFICULT)
        )
      }
    }
  }

  private suspend fun removeSavedWorkout(savedWorkoutId: Int) {
    // Left clears the bookmark. Right leaves the interactive state as it was, so the workout still
    // shows as saved.
    when (removeSavedWorkoutUseCase(savedWorkoutId = savedWorkoutId)) {
      is Either.Left -> {
        _interactiveState.value = InteractiveState(workout = null)
      }
      is Either.Right -> {
      }
    }
  }

  private suspend fun saveWorkout() {
    // Without a user id nothing is saved and no optimistic bookmark is shown.
    val userId = getUserId() ?: return

    val objectId = dateTime.date.format("yyyyMMdd")

    // Use an optimistic status here so bookmark is updated immediately
    _interactiveState.value = InteractiveState(
      workout = SavedWorkout(
        userId = userId.toInt(),
        objectId = objectId.toInt(),
        type = "save"
      )
    )

    // Error reverts the optimistic bookmark to null. Success replaces it with the returned
    // workout, whose id a later removal uses.
    when (
      val result = saveWorkoutUseCase(
        userId = userId,
        objectId = objectId.toInt()
      )
    ) {
      is SaveWorkoutUseCase.Result.Error -> {
        _interactiveState.value = InteractiveState(workout = null)
      }

      is SaveWorkoutUseCase.Result.Success -> {
        _interactiveState.value = InteractiveState(workout = result.workout)
      }
    }
  }

  /**
   * The comment thread is keyed by the same yyyyMMdd string as the workout name.
   */
  private suspend fun getCommentSummary(refresh: Boolean) {
    val workoutName = dateTime.date.format("yyyyMMdd")
    when (
      val result = mainSiteRepository.getCommentSummary(
        dailyWodID = workoutName,
        refresh =
        refresh
      )
    ) {
      is Either.Left -> {
        // Only Left updates the summary; on Right the previous summary, or null, remains.
        _viewState.value = _viewState.value.copy(commentSummary = result.value)
      }

      is Either.Right -> {}
    }
  }

  private suspend fun getSavedWorkouts() {
    // Without a user id the bookmark state is left untouched.
    val userId = getUserId() ?: return

    when (val result = getSavedWorkoutsUseCase(userId = userId)) {
      is GetSavedWorkoutsUseCase.Result.Error -> {
        // A failed lookup shows the workout as not saved.
        _interactiveState.value = InteractiveState(workout = null)
      }

      is GetSavedWorkoutsUseCase.Result.Success -> {
        // Determine if this detail view is bookmarked by checking for the corresponding date
        _interactiveState.value = InteractiveState(
          workout = result.workouts.find { savedWorkout ->
            savedWorkout.objectId == dateTime.date.format("yyyyMMdd").toInt()
          }
        )
      }
    }
  }

  /**
   * Only a non-null id is kept, so a null result makes the next call ask the use case again.
   */
  private suspend fun getUserId(): String? {
    if (userId == null) {
      userId = getUserIdUseCase()
    }
    return userId
  }
}
