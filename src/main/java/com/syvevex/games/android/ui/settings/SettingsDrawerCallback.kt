/*
 * Routes a single two-argument call to one of several composable or event-handling bodies, chosen
 * by the integer id fixed at construction. Four captured values are held untyped and cast back to
 * the types each branch expects, so whichever constructor built the instance must place them in
 * the slots that branch reads. Composable branches take the Composer from the first call argument.
 * The event branches for ids 4, 8 and 9 instead treat both call arguments as data, and every
 * branch returns Unit.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.text.`BasicTextKt$$ExternalSyntheticLambda1`
import androidx.compose.foundation.text.`BasicTextKt$$ExternalSyntheticLambda9`
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material.DrawerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.room.`CoroutinesRoom$Companion$createFlow$1$1$1`
import app.cash.sqldelight.coroutines.`FlowQuery$asFlow$1`
import com.syvevex.games.android.ui.competitions.schedule.CategoryItemDate
import com.syvevex.games.android.ui.components.TableRow
import com.syvevex.games.android.ui.main_site.workout.Header
import com.syvevex.games.android.ui.main_site.workout.Success
import com.syvevex.games.android.ui.shared.LevelsInfoLayout
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.UserImageType
import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import com.syvevex.mobile.consumer.common.ui.base.CommonViewModel
import com.syvevex.mobile.consumer.common.ui.benchmark.UserBenchmarkItemViewModel
import com.syvevex.mobile.consumer.common.ui.games.progress.ProgressViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.setting.edit_athlete_profile.EditAthleteProfileViewModel
import com.syvevex.mobile.consumer.common.ui.user.UserViewModel
import io.ktor.util.ByteChannelsKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.CertificatePinner
import okhttp3.Request

// Dispatches one of eleven two-argument callbacks selected by classId; any id outside 0..9 shows the levels info layout.
internal class SettingsDrawerCallback(
  private val first: Any?,
  private val second: Any?,
  private val third: Any?,
  private val fourth: Any?,
  private val classId: Int,
) : (Any?, Any?) -> Any? {
  /**
   * Accepts an extra marker argument and discards it; the four values are stored in the order
   * given.
   */
  constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, marker: Int, classId: Int): this(first, second, third, fourth, classId)

  // Class id: 10
  constructor(athlete: CompetitionAthlete, levels: List<*>, modifier: Modifier, action: () -> Unit, marker: Int): this(athlete, action, levels, modifier, 10)

  // Class id: 5
  constructor(viewModel: MainSiteWorkoutContainerViewModel, state: MainSiteWorkoutContainerViewModel.ViewState.Success, coroutineScope: CoroutineScope, action: () -> Unit, marker: Int): this(viewModel, action, state, coroutineScope, 5)

  /**
   * Every branch casts its captured slots and call arguments back to fixed types, so an instance
   * built with mismatched values fails with a ClassCastException when called, not when
   * constructed.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?): Any? {
    // Composable branches read p1 as the Composer and pass a constant to updateChangedFlags;
    // branches 1, 4, 8 and 9 also read p2, and 4, 8 and 9 use p1 as data rather than a Composer.
    when (classId) {
      0 -> {
        SettingsDrawer(
          first as UserViewModel,
          second as () -> Unit,
          third as ByteChannelsKt,
          fourth as DrawerState,
          p1 as ComposerImpl,
          updateChangedFlags(1)
        )
      }
      1 -> {
        val modifier = first as Modifier
        val state = second as MutableState<*>
        val content = third as ComposableLambdaImpl
        val provider = fourth as BasicTextContextMenuProvider
        val composer = p1 as ComposerImpl
        val changed = p2 as Int
        // Runs the body unless the changed bits report no parameter changes (low two bits equal 2)
        // and the composer permits skipping, in which case the whole group is skipped.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
          var onPositioned = composer.rememberedValue()
          // The positioning callback is built only on the first composition, when the slot is
          // still empty, and is reused afterwards so the modifier sees the same instance across
          // recompositions.
          if (onPositioned === Composer.Empty) {
            onPositioned = `BasicTextKt$$ExternalSyntheticLambda1`(state, 6)
            composer.updateRememberedValue(onPositioned)
          }
          val positionedModifier = modifier.onGloballyPositioned(onPositioned as (LayoutCoordinates) -> Unit)
          // Lays the node out as a box aligned to the top start.
          val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
          val keyHash = composer.compositeKeyHashCode.hashCode()
          val localMap = composer.currentCompositionLocalScope()
          val materializedModifier = composer.materializeModifier(positionedModifier)
          val constructor = ComposeUiNode.Constructor
          // Begins the layout node: a fresh node is created while inserting, otherwise the
          // existing one is reused, and end(true) below must close it.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(constructor)
          } else {
            composer.useNode()
          }
          // Each Updater call writes into the node; set applies a value when it differs from the
          // stored one, while init applies only on a newly inserted node.
          Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
          Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
          Updater<ComposeUiNode>(composer).init(keyHash, ComposeUiNode.SetCompositeKeyHash)
          Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
          Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
          // Content composes inside the box node, so its layouts become the box's children, and
          // the context menu is composed after it within the same node.
          content.invoke(composer, 0)
          // Second remembered slot, read after the first in the same order on every composition so
          // that each value maps back to its own slot.
          var menuCallback = composer.rememberedValue()
          if (menuCallback === Composer.Empty) {
            menuCallback = `BasicTextKt$$ExternalSyntheticLambda9`(state, 6)
            composer.updateRememberedValue(menuCallback)
          }
          provider.ContextMenu(menuCallback as Function0<*>, composer, 6)
          composer.end(true)
        } else {
          composer.skipToGroupEnd()
        }
      }
      2 -> {
        CategoryItemDate(
          first as String,
          second as String,
          third as String,
          fourth as String,
          p1 as ComposerImpl,
          updateChangedFlags(1)
        )
      }
      3 -> {
        TableRow(
          first as Leaderboard.Row,
          second as (Any?, Any?, Any?) -> Unit,
          third as (Any?) -> Unit,
          fourth as (Any?, Any?, Any?) -> Unit,
          p1 as ComposerImpl,
          updateChangedFlags(1)
        )
      }
      4 -> {
        // Haptic feedback fires before any routing or callback, for every tapped card.
        val feedback = first as HapticFeedback
        val onCardClick = second as (HomeCard) -> Unit
        val viewModel: CommonViewModel = third as HomeStoriesSectionViewModel
        val routerManager = fourth as RouterManager
        val card = p1 as HomeCard
        val index = p2 as Int
        feedback.performHapticFeedback(HapticFeedbackType(6))
        if (card.isWod) {
          // Workout-of-the-day cards open the comments of that day's workout.
          val objectId = card.objectId
          if (objectId != null) {
            // Passing through Int yields whole-number text for the route; when objectId is null
            // nothing is navigated, yet the tap is still tracked below.
            val date = objectId.toInt().toString()
            routerManager.homeRouter.navigate(Route.MainSiteWorkout.WorkoutComment(BottomNavTab.HOME, date, true))
          }
        } else {
          onCardClick(card)
        }
        // Tracking runs after both branches, recording the card together with its list position
        // index.
        viewModel.trackEvent(
          AnalyticsUtil.buildEventFromHomeCardTapAction(
            AnalyticsConstants.EventName.FEED_CARD_TAPPED,
            card,
            index,
            "comment icon clicked"
          )
        )
      }
      5 -> {
        // Slots are passed reordered: the id-5 constructor stores the action in second, so it is
        // cast back here and passed as the last parameter.
        Header(
          first as MainSiteWorkoutContainerViewModel,
          third as MainSiteWorkoutContainerViewModel.ViewState.Success,
          fourth as CoroutineScope,
          second as () -> Unit,
          p1 as ComposerImpl,
          updateChangedFlags(1)
        )
      }
      6 -> {
        Success(
          first as MainSiteWorkoutViewModel,
          second as MainSiteWorkoutViewModel.ViewState.Success,
          third as MainSiteWorkoutViewModel.InteractiveState,
          fourth as WorkoutCommentSummary,
          p1 as ComposerImpl,
          updateChangedFlags(1)
        )
      }
      7 -> {
        CertificatePinner.Companion.Tab(
          first as BottomNavTab,
          second as BottomNavTab,
          third as (BottomNavTab) -> Unit,
          fourth as (BottomNavTab) -> Unit,
          p1 as ComposerImpl,
          updateChangedFlags(3079)
        )
      }
      8 -> {
        val onBenchmarkItem = first as (UserBenchmarkItemViewModel.Text.Benchmark.Reps) -> Unit
        val scope = second as CoroutineScope
        val viewModel = third as ProgressViewModel
        val onResult = fourth as Function1<*, *>
        val benchmarkItem = p1 as UserBenchmarkItemViewModel.Text.Benchmark.Reps
        val reps = p2 as String
        // The item callback is called synchronously, before the launched work begins; the
        // coroutine then receives the view model, the reps text, the item and the result callback.
        onBenchmarkItem(benchmarkItem)
        scope.launch(
          block = `FlowQuery$asFlow$1`(viewModel, reps, benchmarkItem, onResult, null, 11) as suspend CoroutineScope.() -> Unit
        )
      }
      9 -> {
        val viewModel = first as EditAthleteProfileViewModel
        val imageType = second as UserImageType
        val request = third as Request
        val selectedImage = fourth as MutableState<Any?>
        val bytes = p1 as ByteArray
        val filename = p2 as String
        // Images over 3,000,000 bytes are rejected instead of uploaded.
        if (bytes.size > 3000000) {
          // An oversized selection is cleared; exactly 3,000,000 bytes passes the strict
          // comparison and is uploaded, while 3,000,001 is rejected.
          selectedImage.value = null
        }
        (request.url as MutableState<Boolean>).value = true
        if (bytes.size > 3000000) {
          request.onError(
            imageType,
            viewModel.strings.get(LocalizedStringKey.IMAGE_UPLOAD_SELECT_SMALLER_MESSAGE),
            false
          )
        } else {
          // Cancelling the previous job first and storing the new one on the view model means at
          // most one upload started here runs at a time; a null job skips the cancel.
          viewModel.uploadUserImageJob?.cancel(null)
          viewModel.uploadUserImageJob = viewModel.launch(
            viewModel.dispatchers.default,
            `CoroutinesRoom$Companion$createFlow$1$1$1`(viewModel, imageType, bytes, filename, request, null, 6) as suspend CoroutineScope.() -> Unit
          )
        }
      }
      else -> {
        // Like id 5, the id-10 constructor stores the action in second and the levels and modifier
        // in third and fourth, so these casts undo that order.
        LevelsInfoLayout(
          first as CompetitionAthlete,
          third as List<*>,
          fourth as Modifier,
          second as () -> Unit,
          p1 as ComposerImpl,
          updateChangedFlags(7)
        )
      }
    }
    // All branches end here, so callers always receive Unit.
    return Unit
  }
}
