/*
 * Returns the composable body for the loaded saved workouts screen: a full-size grey Box with a
 * lazy list of workouts and, along the bottom, one snackbar per hidden workout. The list body
 * comes from lazyListScope and is memoized on its inputs. The snackbar count follows
 * hiddenWorkoutCount. Test tags are exposed as resource IDs, so UI tests can find the root as
 * "savedWorkouts".
 */
package com.syvevex.games.android.ui.main_site.workout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.syvevex.games.android.ui.shared.CustomSnackbar
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel.InteractiveState
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel.ViewState

/**
 * The opt-in is needed because testTagsAsResourceId is an experimental Compose UI API.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal fun savedWorkoutSuccessContent(
  colors: Colors,
  scrollState: LazyListState,
  viewModel: MainSiteSavedWorkoutsViewModel,
  viewState: ViewState.Success,
  interactiveState: InteractiveState,
  hideWorkout: (SavedWorkout) -> Unit,
  workoutClicked: (SavedWorkout) -> Unit,
  strings: LocalizedString,
  exploreWorkouts: () -> Unit,
  hiddenWorkoutCount: Int,
  undoClicked: () -> Unit,
  onDismissed: () -> Unit
): @Composable (PaddingValues) -> Unit = {
    val modifier = Modifier
        .fillMaxSize()
        .background(color = colors.grey100, shape = RectangleShape)
        .testTag(tag = "savedWorkouts")
        .semantics { testTagsAsResourceId = true }

    Box(modifier = modifier) {
      // This is keyed on every input to lazyListScope, so the list builder is rebuilt only when
      // one of them changes. A new lambda instance passed on each recomposition would rebuild it
      // every time.
      val content = remember(
          viewModel,
          viewState,
          interactiveState,
          hideWorkout,
          workoutClicked,
          strings,
          colors,
          exploreWorkouts
      ) {
        lazyListScope(
            model = viewModel,
            state = viewState,
            interactiveState = interactiveState,
            hideWorkout = hideWorkout,
            workoutClicked = workoutClicked,
            strings = strings,
            colors = colors,
            exploreWorkouts = exploreWorkouts
        )
      }

      // Scroll position lives in the caller's scrollState, so a rebuilt content lambda does not
      // reset it.
      LazyColumn(
          modifier = Modifier.fillMaxWidth(),
          state = scrollState,
          content = content
      )
      // This is placed after the list in the same Box, so the snackbars draw over the list at its
      // bottom edge.
      Box(
          modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
          contentAlignment = Alignment.BottomCenter
      ) {
        // A count of 0 shows no snackbar, and a count of 2 draws two snackbars on top of each
        // other.
        repeat(times = hiddenWorkoutCount) {
          val undoape = remember(undoClicked) {
            { undoClicked() }
          }
          // This is also keyed on the loop index, so each snackbar position keeps its own dismiss
          // lambda.
          val dismiss = remember(it, onDismissed) {
            { onDismissed() }
          }

          // Nothing is sent when the snackbar shows; its dismissal removes the hidden workouts,
          // unless Undo took the snackbar away first.
          CustomSnackbar(undoape, dismiss) {}
        }
      }
    }
}
