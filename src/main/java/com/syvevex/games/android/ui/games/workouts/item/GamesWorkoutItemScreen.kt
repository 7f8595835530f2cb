/*
 * Shows one competition workout and keeps the view in step with the device's orientation.
 * GamesWorkoutItemScreen collects two view models, one for the workout and one for a countdown. It
 * then picks one of four views in order: error text, a spinner, the landscape video, or the
 * portrait Content. Content lays out the header, video and description, then hands off to
 * LeaderboardSection; both collect the same workout view model state, so each new state redraws
 * header and leaderboard together. An orientation listener registered on MainActivity writes the
 * shared orientation state. Leaving the screen removes that listener, shows the bars again and
 * cleans up both view models.
 */
package com.syvevex.games.android.ui.games.workouts.item

import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.components.LeaderboardGridScaffold
import com.syvevex.games.android.ui.components.NonLazyGrid
import com.syvevex.games.android.ui.components.ViewState
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFPlayerView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.InlineCMSWebView
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalOrdinalConverter
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.data.models.Countdown
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.WorkoutItemCounterViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import com.syvevex.mobile.consumer.common.ui.routing.RouterManagerLeaderboardInitializer
import korlibs.time.DateTime
import org.koin.compose.koinInject
import java.util.Locale

/**
 * One workout of a competition: its label with the division and tier shown (a tap opens their
 * filter), the countdown while scores can be submitted, the video, the workout for the chosen
 * division and tier, its notes, and the top of its leaderboard. In landscape only the video shows,
 * and the top and navigation bars are hidden.
 */
@Composable
fun GamesWorkoutItemScreen(
    viewModel: CompetitionWorkoutItemViewModel,
    onViewCreated: (CompetitionWorkoutItemViewModel) -> Unit,
) {
    // The screen needs MainActivity's listener list and bar flags, so this cast fails if any other
    // activity hosts it.
    val activity = LocalActivity.current as MainActivity
    val dialogViewModel = koinInject<DialogViewModel>()
    // Unlike viewModel, the countdown view model is not passed in but is resolved from Koin, yet
    // this screen still calls its cleanup on dispose.
    val counterViewModel = koinInject<WorkoutItemCounterViewModel>()
    // This is read from the configuration only on first composition, since remember has no key;
    // after that only the orientation listener writes it, and each write recomposes the when
    // below.
    val orientation = remember { mutableIntStateOf(activity.resources.configuration.orientation) }

    // Keyed on Unit, so it runs once per entry into composition: onViewCreated fires before the
    // listener is added, and onDispose undoes the listener and the bar changes before cleaning up
    // both view models.
    DisposableEffect(Unit) {
        onViewCreated(viewModel)
        // The listener gets the same state object that the landscape branch reads, which is how a
        // rotation reaches this screen.
        val listener = GamesWorkoutItemContentOrientationListener(activity, orientation)
        activity.orientationChangeListeners.add(listener)
        onDispose {
            // Without this, the activity would keep the listener, and with it this screen's
            // orientation state, after the screen is gone.
            activity.orientationChangeListeners.remove(listener)
            // The bars come back when the screen goes, whatever the orientation.
            activity.topBarVisible.value = true
            activity.navigationBarVisible.value = true
            viewModel.cleanup()
            counterViewModel.cleanup()
        }
    }
    // Each emission of either flow recomposes this function; Content and LeaderboardSection also
    // collect viewModel's flow themselves.
    val viewState by viewModel.viewState.collectAsState()
    val counterState by counterViewModel.viewState.collectAsState()
    val workout = viewState.workout

    // The countdown runs while the user can still submit a score, to the workout's end.
    LaunchedEffect(workout, viewState.isSubmissionActive) {
        // A workout without end_date starts no timer. end_date is treated as seconds since the
        // epoch: 1700000000 becomes 1700000000000 milliseconds for fromUnixMillis. The effect
        // restarts, cancelling its earlier run, whenever the workout or isSubmissionActive
        // changes, and startTimer receives the whole view state, so that flag reaches it.
        val endDate = workout?.end_date ?: return@LaunchedEffect
        with(counterViewModel) { startTimer(viewState, DateTime.fromUnixMillis(endDate * 1000)) }
    }

    val colors = LocalColors.current
    Box(modifier = Modifier.fillMaxSize().background(colors.white)) {
        // The order of the branches decides what wins: an error shows even while loading or with
        // no workout, the spinner covers a null workout, and in landscape a workout without
        // youtube_video_id leaves the box empty.
        when {
            viewState.error != null -> CFText(
                viewState.error.orEmpty(),
                OldTypography.Body.M(colors.black),
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
            )
            workout == null || viewState.workoutLoading -> LoadingSpinner(false, Modifier.align(Alignment.Center))
            orientation.intValue == Configuration.ORIENTATION_LANDSCAPE -> workout.youtube_video_id?.let {
                CFPlayerView(it)
            }
            else -> Content(
                viewModel = viewModel,
                workout = workout,
                countdown = counterState.countdown.takeIf { counterState.countdownLoaded },
                onFiltersClicked = {
                    dialogViewModel.addDialog(DialogRoute.Filters.Workout(onSubmit = {}, viewModel = viewModel))
                },
            )
        }
    }
}

/**
 * The portrait layout: header, video, description and leaderboard in one vertical scroll, with the
 * full-leaderboard navigation built here and handed to LeaderboardSection.
 */
@Composable
private fun Content(
    viewModel: CompetitionWorkoutItemViewModel,
    workout: CompetitionWorkout,
    countdown: Countdown?,
    onFiltersClicked: () -> Unit,
) {
    val activity = LocalActivity.current as MainActivity
    val routerManager = koinInject<RouterManager>()
    val stageViewModel = koinInject<StageViewModel>()
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // This is collected here too; the view-all lambda reads it at tap time. Its filters unwrap
    // each entry's value and then add the selected division last, which replaces any "division"
    // key already present: filters region→"1" and division→"2" with division "5" selected give
    // region→"1", division→"5". A state without a competition falls back to the workout's own, and
    // a current route without a bottom tab falls back to COMPETITIONS.
    val viewState by viewModel.viewState.collectAsState()

    // The full leaderboard opens in the competition's stage, with the filters this workout's
    // leaderboard was loaded with; the stage finds the division by the "division" a link names.
    val onViewAllClicked: () -> Unit = {
        val competition = viewState.competition ?: workout.competition
        val filters = viewState.filters.orEmpty().mapValues { it.value.value } +
            listOfNotNull(viewState.selectedDivision?.let { "division" to it.value })
        routerManager.navigate(
            Route.Competitions.Detail(
                CompetitionsTab.LEADERBOARD,
                stageViewModel,
                RouterManagerLeaderboardInitializer(competition.type, competition.year, filters),
                routerManager.currentRoute()?.bottomNavTab ?: BottomNavTab.COMPETITIONS,
            )
        )
    }

    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Header
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.primaryCrossFitBlack)
                .padding(16.dp),
        ) {
            // Locale.ROOT keeps the uppercasing the same on every device locale; a null label
            // shows as empty text.
            CFText(workout.label.orEmpty().uppercase(Locale.ROOT), Typography.Header.L(colors.white))
            VerticalSpacer(8.dp)
            val division = viewState.selectedDivision
            val tier = viewState.selectedTier
            // The row shows when either is chosen, and listOfNotNull drops the missing one so no
            // stray separator appears: division "Men" with no tier gives "MEN", and with tier "Rx"
            // gives "MEN · RX".
            if (division != null || tier != null) {
                Row(
                    modifier = Modifier.clickable { onFiltersClicked() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CFText(
                        listOfNotNull(division?.display, tier?.display).joinToString(" · ").uppercase(Locale.ROOT),
                        OldTypography.Overline.XS(colors.grey1),
                    )
                    HorizontalSpacer(4.dp)
                    Icon(painterResource(R.drawable.ic_dropdown_arrow), null, tint = colors.grey1)
                }
            }
            // The countdown sits inside the dark header, which is why CountdownRow draws in white
            // and grey.
            countdown?.let { CountdownRow(it) }
            // The sponsor of the workout, when it has one, opens the sponsor's site.
            val sponsorLogo = workout.image_sponsor_logo?.firstOrNull()?.url
            // Only the first logo is used, and the row is tappable only when sponsor_url is set;
            // without it the logo shows but a tap does nothing.
            if (sponsorLogo != null) {
                VerticalSpacer(12.dp)
                Row(
                    modifier = Modifier.clickable(enabled = workout.sponsor_url != null) {
                        workout.sponsor_url?.let { activity.launchUrl(it) }
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CFText(
                        strings[LocalizedStringKey.WORKOUT_ITEM_PRESENTED_BY].uppercase(Locale.ROOT),
                        OldTypography.Overline.XS(colors.grey1),
                    )
                    HorizontalSpacer(8.dp)
                    AsyncImage(model = sponsorLogo, contentDescription = null, modifier = Modifier.height(20.dp))
                }
            }
        }
        // The player also appears in portrait, between the header and the description; in
        // landscape the caller shows it alone.
        workout.youtube_video_id?.let { CFPlayerView(it) }
        // Description
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            val steps = viewState.selectedWorkoutItem?.steps
            // A null or empty steps text shows the coming-soon message instead of an empty web
            // view.
            if (!steps.isNullOrEmpty()) {
                InlineCMSWebView(steps)
            } else {
                CFText(strings[LocalizedStringKey.WORKOUT_COMING_SOON_MESSAGE], OldTypography.Body.M(colors.black))
            }
            // Each metadata entry adds a title and its web content under the steps; an empty list
            // adds nothing.
            for (meta in viewState.workoutMetaData) {
                VerticalSpacer(16.dp)
                CFText(meta.title.uppercase(Locale.ROOT), OldTypography.Overline.S(colors.black))
                VerticalSpacer(8.dp)
                InlineCMSWebView(meta.content)
            }
        }
        LeaderboardSection(viewModel, workout, onViewAllClicked)
        VerticalSpacer(40.dp)
    }
}

@Composable
private fun CountdownRow(countdown: Countdown) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    VerticalSpacer(12.dp)
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
        listOf(
            countdown.days to LocalizedStringKey.WORKOUT_COUNTDOWN_DAYS,
            countdown.hours to LocalizedStringKey.WORKOUT_COUNTDOWN_HOURS,
            countdown.minutes to LocalizedStringKey.WORKOUT_COUNTDOWN_MINUTES,
            countdown.seconds to LocalizedStringKey.WORKOUT_COUNTDOWN_SECONDS,
        ).forEach { (value, label) ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // A null or negative part shows "00", and padStart only widens, so 5 shows "05"
                // while 123 stays "123".
                CFText((value ?: 0).coerceAtLeast(0).toString().padStart(2, '0'), Typography.Data.MBold(colors.white))
                CFText(strings[label].uppercase(Locale.ROOT), OldTypography.Overline.XS(colors.grey1))
            }
        }
    }
}

/**
 * The top rows of the workout's leaderboard: each athlete's rank and score in this workout.
 */
@Composable
private fun LeaderboardSection(
    viewModel: CompetitionWorkoutItemViewModel,
    workout: CompetitionWorkout,
    onViewAllClicked: () -> Unit,
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    val ordinalConverter = LocalOrdinalConverter.current
    val routerManager = koinInject<RouterManager>()
    // The state is collected a third time, so loading, error and rows here follow the same state
    // as the header above.
    val viewState by viewModel.viewState.collectAsState()
    val index = workout.workout_index
    Column(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp)) {
            CFText(strings[LocalizedStringKey.WORKOUT_LEADERBOARD_TOP].uppercase(Locale.ROOT), Typography.Header.S(colors.black))
            viewState.lbSubtitle?.let { CFText(it, OldTypography.Body.S(colors.grey1)) }
        }
        // When no score matches the index, both cells show "-". A rank of "3" goes to
        // ordinalConverter as 3 and its result is uppercased, while a non-numeric rank such as
        // "t3" shows as "T3". Rows come from the view model's leaderboard and are empty while it
        // is null.
        LeaderboardGridScaffold(
            viewState.lbMetaData,
            ViewState(
                rows = viewState.leaderboard?.rows.orEmpty(),
                dataColumnHeader = strings[LocalizedStringKey.GENERAL_SCORE],
                error = viewState.leaderboardError,
                // The rank and score shown are those of the score whose ordinal is this workout's
                // index; a numeric rank shows as an ordinal, a missing one as a dash.
                onPopulateDataCellText = { row -> row.scores.firstOrNull { it.ordinal == index }?.score ?: "-" },
                onClickViewProfile = { routerManager.openAthleteProfile(it) },
                onPopulateRank = { row ->
                    val rank = row.scores.firstOrNull { it.ordinal == index }?.rank
                    if (rank.isNullOrEmpty()) "-" else rank.toIntOrNull()?.let { ordinalConverter(it).uppercase() } ?: rank.uppercase()
                },
                loading = viewState.leaderboardLoading,
                maxCompetitors = null,
                scoreFirstInExpansion = true,
                rankFirstInExpansion = false,
            ),
        ) {
            NonLazyGrid()
        }
        // The view-all button shows only once there are rows, so a null or empty leaderboard
        // offers no way to the full one.
        if (!viewState.leaderboard?.rows.isNullOrEmpty()) {
            VerticalSpacer(16.dp)
            ButtonView(
                text = strings[LocalizedStringKey.WORKOUT_LEADERBOARD_VIEW_ALL],
                style = ButtonStyle.Secondary.Black(),
                size = ButtonSize.Small,
                onClick = onViewAllClicked,
            )
        }
    }
}
