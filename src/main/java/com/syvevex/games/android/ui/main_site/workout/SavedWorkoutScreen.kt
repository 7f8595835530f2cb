/*
 * Shows the saved workouts from two states of one view model: viewState holds the loaded list and
 * interactiveState the workouts still on screen. The list draws the loaded workouts that are also
 * still shown. Undo sets interactiveState back to the whole loaded list; once the snackbar is
 * dismissed, every loaded workout missing from it is removed through the view model. A remembered
 * counter of hidden workouts is shared by the hide handler, undo and dismissal, and undo and
 * dismissal reset it to 0. Entering the screen tracks it and initializes the list, and leaving it
 * calls the view model's onDestroy.
 */
package com.syvevex.games.android.ui.main_site.workout

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.stores.ScrollStateStore
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.LoadingView
import com.syvevex.games.android.ui.shared.MarkdownText
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.Colors
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteSavedWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import korlibs.time.DateFormat
import korlibs.time.parse
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import java.util.Locale

/**
 * The user's saved workouts: tapping one opens that day's workout, the remove icon takes it off the
 * list, and a snackbar offers to undo that until the removal is sent.
 */
@Composable
fun SavedWorkoutScreen() {
    // Both the view model and the router come from Koin, so this screen takes no parameters.
    val viewModel = koinInject<MainSiteSavedWorkoutsViewModel>()
    val viewState by viewModel.viewState.collectAsState()
    val interactiveState by viewModel.interactiveState.collectAsState()
    val routerManager = koinInject<RouterManager>()
    // Removals run in this scope, which is cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // How many workouts were taken off the list since the last snackbar was dismissed.
    val hiddenCount = remember { mutableIntStateOf(0) }

    // The handler gets the counter's state holder, not its value, so it works on the same count
    // that undo and dismissal reset.
    val hideWorkout = remember(viewModel) { SavedWorkoutSelectLambda(viewModel, hiddenCount) }
    val workoutClicked: (SavedWorkout) -> Unit = remember(viewModel, routerManager) {
        { savedWorkout ->
            // The object id is the workout's day as yyyyMMdd.
            val id = savedWorkout.objectId.toString()
            val map = LinkedHashMap<String, String>()
            AnalyticsUtil.setTabInProps(AnalyticsConstants.Tab.WORKOUT, map)
            // The name property carries the day id: objectId 20240305 gives workout_name
            // "20240305", the same id the router navigates to.
            map["workout_name"] = id
            map["screen_name"] = "Saved Workouts"
            viewModel.trackEvent(AnalyticsEvent("Saved Workouts Clicked", map, false))
            routerManager.navigateToMainSiteWorkout(id)
        }
    }
    // Used as the empty list's button, which therefore returns to the previous route; goBack's
    // result is dropped.
    val goBack: () -> Unit = remember(routerManager) { { routerManager.goBack() } }
    // Undo puts every workout taken off the list back.
    val undoClicked: () -> Unit = remember(viewModel) {
        {
            hiddenCount.intValue = 0
            // Without a loaded list there is nothing to restore, and undo only resets the count.
            viewModel.viewState.value.success?.let {
                // Writes the view model's underscored state directly, so every loaded workout is
                // shown again.
                viewModel._interactiveState.value = MainSiteSavedWorkoutsViewModel.InteractiveState(it.workouts)
            }
        }
    }
    // Once the snackbar is gone, the workouts taken off the list are removed for good.
    val onDismissed: () -> Unit = remember(coroutineScope, viewModel) {
        {
            hiddenCount.intValue = 0
            val shown = viewModel.interactiveState.value.workouts
            // Each loaded workout that is not in the shown list is removed in its own coroutine:
            // with A, B and C loaded and A and C shown, only B is removed. Membership is tested
            // with equals.
            viewModel.viewState.value.success?.workouts.orEmpty().filter { it !in shown }.forEach {
                coroutineScope.launch { viewModel.removeSavedWorkout(it) }
            }
        }
    }

    // Keyed by Unit, so it runs once each time the screen enters composition. Tracking and
    // initialization run one after the other in the same coroutine.
    LaunchedEffect(Unit) {
        trackSavedWorkoutsScreen(viewModel)
        initializeSavedWorkouts(viewModel)
    }
    DisposableEffect(Unit) {
        // Leaving composition ends the view model's work through onDestroy, whatever state the
        // list is in.
        onDispose { viewModel.onDestroy() }
    }

    Box {
        val success = viewState.success
        // Loading takes priority over the list.
        if (viewState.loading) {
            LoadingView()
        } else if (success != null) {
            // When the state is neither loading nor success, the box stays empty; this branch
            // passes on the hidden count and every callback.
            Success(
                viewModel,
                success,
                interactiveState,
                hiddenCount.intValue,
                hideWorkout,
                workoutClicked,
                undoClicked,
                onDismissed,
                goBack,
            )
        }
    }
}

/**
 * Wraps the list content in a material Scaffold, with the lazy list's scroll state kept in
 * ScrollStateStore. The content lambda itself is built by savedWorkoutSuccessContent from all
 * these values.
 */
@Composable
fun Success(
    viewModel: MainSiteSavedWorkoutsViewModel,
    success: MainSiteSavedWorkoutsViewModel.ViewState.Success,
    interactiveState: MainSiteSavedWorkoutsViewModel.InteractiveState,
    hiddenWorkoutCount: Int,
    hideWorkout: (SavedWorkout) -> Unit,
    workoutClicked: (SavedWorkout) -> Unit,
    undoClicked: () -> Unit,
    onDismissed: () -> Unit,
    exploreWorkouts: () -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // The scroll position is kept for this view model under its own key.
    val scrollState = koinInject<ScrollStateStore>().getLazy(viewModel, "saved_workout_scroll")

    Scaffold(
        content = savedWorkoutSuccessContent(
            colors,
            scrollState,
            viewModel,
            success,
            interactiveState,
            hideWorkout,
            workoutClicked,
            strings,
            exploreWorkouts,
            hiddenWorkoutCount,
            undoClicked,
            onDismissed,
        )
    )
}

/**
 * The list's items: the workouts still on the list, or the empty message with a way to find one.
 */
internal fun lazyListScope(
    model: MainSiteSavedWorkoutsViewModel,
    state: MainSiteSavedWorkoutsViewModel.ViewState.Success,
    interactiveState: MainSiteSavedWorkoutsViewModel.InteractiveState,
    hideWorkout: (SavedWorkout) -> Unit,
    workoutClicked: (SavedWorkout) -> Unit,
    strings: LocalizedString,
    colors: Colors,
    exploreWorkouts: () -> Unit,
): LazyListScope.() -> Unit = {
    val workouts = state.workouts.filter { it in interactiveState.workouts }
    if (workouts.isEmpty()) {
        // Loading no workouts and hiding the last one both leave the filtered list empty, so the
        // empty message shows even before any removal is sent.
        item { SavedWorkoutsEmpty(strings, colors, exploreWorkouts) }
    } else {
        savedWorkoutSpacer()
        // One card per remaining workout, in the loaded list's order rather than in
        // interactiveState's order.
        items(workouts) { WorkoutContent(it, hideWorkout, workoutClicked) }
        savedWorkoutSpacer()
    }
}

/**
 * The empty message, centred with 120 dp above and below it, and with its button bound to
 * exploreWorkouts.
 */
@Composable
private fun SavedWorkoutsEmpty(strings: LocalizedString, colors: Colors, exploreWorkouts: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 120.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CFText(
            strings.get(LocalizedStringKey.SAVED_WORKOUTS_EMPTY_TITLE),
            Typography.Body.MBold(colors.primaryCrossFitBlack),
            textAlign = TextAlign.Center,
        )
        CFText(
            strings.get(LocalizedStringKey.SAVED_WORKOUTS_EMPTY_DETAIL),
            Typography.Body.M(colors.grey7),
            textAlign = TextAlign.Center,
        )
        // With the column's 8 dp spacing on both sides of this spacer, the detail and the button
        // end up 8 + 16 + 8 = 32 dp apart.
        VerticalSpacer(16.dp)
        ButtonView(
            text = strings.get(LocalizedStringKey.SAVED_WORKOUTS_EMPTY_CTA),
            style = ButtonStyle.Primary.Blue(),
            size = ButtonSize.Medium,
            onClick = exploreWorkouts,
        )
    }
}

/**
 * One saved workout as a card: the workout's text and thumbnail, then its day and the icon that
 * takes it off the list.
 */
@Composable
fun WorkoutContent(
    savedWorkout: SavedWorkout,
    onRemove: (SavedWorkout) -> Unit,
    onClick: (SavedWorkout) -> Unit,
) {
    val colors = LocalColors.current
    // Remembered per workout and click handler, so each card's lambda keeps its identity across
    // recompositions.
    val onCardClick = remember(savedWorkout, onClick) { SavedWorkoutClickLambda(savedWorkout, onClick) }
    // Border, then clip, then background: the white fill and the click ripple stay inside the
    // rounded 8 dp corners, while the padding before them stays outside the border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .padding(top = 12.dp)
            .border(1.dp, colors.grey200, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(colors.white, RectangleShape)
            .clickable(onClick = onCardClick),
    ) {
        // Without a detail, the card shows only the day row, with neither text nor thumbnail.
        val detail = savedWorkout.detail
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp)) {
            // The text takes 80% of the row's width; a thumbnail adds a 10 dp gap and 64 dp at the
            // end.
            Column(Modifier.fillMaxWidth(0.8f)) {
                detail?.wodRaw?.let {
                    // Shows at most 5 lines of the workout's markdown. Tapping the text also calls
                    // onClick, so it opens the workout just as a tap on the card does.
                    MarkdownText(it, Modifier.fillMaxWidth(), maxLines = 5, fontResource = R.font.inter_regular) { onClick(savedWorkout) }
                }
            }
            detail?.media?.thumbnail?.let {
                HorizontalSpacer(10.dp)
                Column(Modifier.width(64.dp), horizontalAlignment = Alignment.End) { WorkoutThumbnail(it) }
            }
        }
        // A 1 dp grey line divides the text from the day row.
        VerticalSpacer(1.dp, Modifier.fillMaxWidth().background(colors.grey200, RectangleShape))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Upper-cased with the root locale, giving for example TUESDAY, MARCH 05, 2024.
            CFText(
                workoutDay(savedWorkout).uppercase(Locale.ROOT),
                Typography.Overline.XS(colors.grey500),
            )
            // The icon has its own clickable, so a tap on it calls onRemove instead of opening the
            // workout.
            RemoveIcon(savedWorkout, onRemove)
        }
    }
}

/**
 * Loads the thumbnail with Coil and crops it to fill a 64 dp square with 4 dp corners.
 */
@Composable
fun WorkoutThumbnail(thumbnail: String) {
    Image(
        rememberAsyncImagePainter(thumbnail),
        null,
        Modifier.size(64.dp).clip(RoundedCornerShape(4.dp)),
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun RemoveIcon(savedWorkout: SavedWorkout, onRemove: (SavedWorkout) -> Unit) {
    Column(
        modifier = Modifier
            .size(24.dp)
            .clickable { onRemove(savedWorkout) },
        horizontalAlignment = Alignment.End,
    ) {
        // The filled save icon marks the workout as saved, and tapping it is what takes the
        // workout off the list.
        Image(painterResource(R.drawable.ic_save_fill), null)
    }
}

/**
 * The workout's day, read from its object id (yyyyMMdd), e.g. "Tuesday, March 05, 2024".
 */
private fun workoutDay(savedWorkout: SavedWorkout): String =
    DateFormat("yyyyMMdd").parse(savedWorkout.objectId.toString()).local.format("EEEE, MMMM dd, yyyy")
