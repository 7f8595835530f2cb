package com.syvevex.games.android.ui.games.workouts

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.WorkoutState
import com.syvevex.mobile.consumer.common.domain.GetWorkoutStateUseCase
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The workouts of the selected competition as a row of cards; a card opens the workout. The
 * filters pick another competition. A competition without workouts says they are coming soon, or
 * links to the site that holds them.
 */
@Composable
fun GamesWorkoutsScreen(
    viewModel: CompetitionWorkoutsViewModel,
    onViewCreated: (CompetitionWorkoutsViewModel) -> Unit,
) {
    // The cast throws unless the screen is hosted in MainActivity, whose launchUrl opens the
    // external workout link.
    val activity = LocalActivity.current as MainActivity
    val routerManager = koinInject<RouterManager>()
    val dialogViewModel = koinInject<DialogViewModel>()
    val colors = LocalColors.current
    val strings = LocalStrings.current

    // Keyed on Unit, this runs once each time the screen enters composition, and its onDispose
    // runs once each time it leaves.
    DisposableEffect(Unit) {
        // Coming back to the list keeps the competition it shows; only a list with none loads.
        if (viewModel.viewState.value.competition == null) onViewCreated(viewModel)
        // The screen view is tracked on every entry, including a return that loads nothing.
        viewModel.trackEvent(
            AnalyticsUtil.buildScreen(AnalyticsConstants.Screen.COMPETITION_WORKOUTS, AnalyticsConstants.Tab.HOME)
        )
        onDispose {
            viewModel.cleanup()
        }
    }
    val viewState by viewModel.viewState.collectAsState()
    val interactiveState by viewModel.interactiveState.collectAsState()
    val competition = viewState.competition
    val onFiltersClicked = OnFiltersClicked(competition, dialogViewModel, viewModel)
    val onWorkoutClicked: (CompetitionWorkout) -> Unit = { routerManager.navigateToWorkoutItem(it) }

    Column(modifier = Modifier.fillMaxSize().background(colors.grey6)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colors.primaryCrossFitBlack)
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The full name wins over the short name, and with no competition the header is blank.
            // Uppercasing in Locale.ROOT keeps letters such as i from changing with the device
            // language.
            CFText(
                (competition?.full_name ?: competition?.name).orEmpty().uppercase(Locale.ROOT),
                Typography.Header.M(colors.white),
                modifier = Modifier.weight(1f),
            )
            if (viewState.showFiltersButton) {
                ButtonView(
                    text = strings[LocalizedStringKey.GENERAL_FILTER],
                    style = ButtonStyle.Secondary.Black(1),
                    size = ButtonSize.XSmall,
                    leadingIcon = painterResource(R.drawable.ic_filter),
                    onClick = onFiltersClicked,
                    fillWidth = false,
                )
            }
        }
        Box(modifier = Modifier.fillMaxSize()) {
            val error = viewState.error
            when {
                // Loading is checked before the error, so an error set while loading stays hidden
                // until loading ends.
                viewState.loading -> LoadingSpinner(false, Modifier.align(Alignment.Center))
                error != null -> Column(
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The coming-soon heading shows only when its text is non-empty, and the link
                    // button only when a URL is set.
                    if (viewState.comingSoonText.isNotEmpty()) {
                        CFText(viewState.comingSoonText.uppercase(Locale.ROOT), Typography.Header.M(colors.black))
                        VerticalSpacer(8.dp)
                    }
                    CFText(error, OldTypography.Body.M(colors.black), textAlign = TextAlign.Center)
                    viewState.externalWorkoutLinkUrl?.let { url ->
                        VerticalSpacer(16.dp)
                        ButtonView(
                            text = strings[LocalizedStringKey.WORKOUTS_EXTERNAL_LABEL],
                            style = ButtonStyle.Primary.Blue(),
                            size = ButtonSize.Small,
                            onClick = { activity.launchUrl(url) },
                            fillWidth = false,
                        )
                    }
                }
                else -> {
                    val workouts = viewState.workouts
                    // This is the saved index for this competition, or page 0 when none is saved
                    // or no competition is set. The pager reads it only when its state is first
                    // created.
                    val initialPage = competition?.let { interactiveState.compWorkoutSelectedIndex[it] } ?: 0
                    // The page count lambda is read again on layout, so the pager follows a
                    // changed workout list.
                    val pagerState = rememberPagerState(initialPage) { workouts.size }
                    // The page shown is remembered per competition.
                    LaunchedEffect(pagerState, competition) {
                        // snapshotFlow emits the current page at once and then on each change, so
                        // the initial page is reported too. A new competition restarts the
                        // collection.
                        snapshotFlow { pagerState.currentPage }.collect { viewModel.onWorkoutSelected(it) }
                    }
                    BoxWithConstraints(modifier = Modifier.fillMaxSize().padding(vertical = 24.dp)) {
                        // A card is as wide as one page, which is the box less the pager's 32dp
                        // padding on each side: a 360dp-wide box gives 296dp cards.
                        val cardWidth = maxWidth - 64.dp
                        HorizontalPager(
                            state = pagerState,
                            contentPadding = PaddingValues(horizontal = 32.dp),
                            pageSpacing = 12.dp,
                        ) { page ->
                            val workout = workouts[page]
                            // The card fills the height left after the box's 24dp vertical
                            // padding.
                            Card(
                                modifier = Modifier
                                    .width(cardWidth)
                                    .height(maxHeight)
                                    .clickable { onWorkoutClicked(workout) },
                                backgroundColor = colors.white,
                            ) {
                                // Dates are shown only for a virtual competition.
                                WorkoutCard(workout, viewState.isVirtualCompetition)
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One workout card: the first preview picture under a darkening gradient, the date line for a
 * virtual competition, and the label.
 */
@Composable
private fun WorkoutCard(workout: CompetitionWorkout, isVirtualCompetition: Boolean) {
    val colors = LocalColors.current
    // The picture, its grey backing and the gradient all share this height, so they line up
    // exactly.
    val pictureHeight = dimensionResource(R.dimen.height_workouts_card_pic)
    // Only the first preview asset is shown; without one only the grey background is drawn.
    val url = workout.media_preview?.firstOrNull()?.url
    Column(modifier = Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(pictureHeight)
                .background(colorResource(R.color.grey_1), RectangleShape),
        ) {
            if (url != null) {
                Image(
                    rememberAsyncImagePainter(url),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth().height(pictureHeight),
                    contentScale = ContentScale.Crop,
                )
            }
            // The gradient darkens the bottom of the picture so what sits on it stays readable.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(pictureHeight)
                    .background(Brush.verticalGradient(listOf(colors.black.copy(alpha = 0f), colors.black.copy(alpha = 0.5f))))
                    .align(Alignment.BottomCenter),
            )
            if (isVirtualCompetition) {
                Box(modifier = Modifier.align(Alignment.BottomStart)) {
                    // The state is worked out again on every recomposition of the card. A null
                    // state draws nothing.
                    WorkoutDateSection(GetWorkoutStateUseCase(workout))
                }
            }
        }
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            // A missing label shows as an empty line.
            CFText((workout.label ?: "").uppercase(), Typography.Header.L(colors.primaryCrossFitBlack))
        }
    }
}

/**
 * When the workout opens or closes: the release date of a workout to come, the end of one that is
 * open, or that it has ended.
 */
@Composable
fun WorkoutDateSection(state: WorkoutState?) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // The format is built on each composition in the device locale and time zone. In English it
    // gives, for example, "Mar 5, 9:00 PM".
    val format = SimpleDateFormat("MMM d, h:mm a", Locale.getDefault())
    // Date takes milliseconds since the epoch, so startDate and endDate must already be in
    // milliseconds. Any other state, null included, returns before anything is drawn.
    val text = when (state) {
        is WorkoutState.Future -> strings[LocalizedStringKey.WORKOUTS_RELEASE_DATE] + " " + format.format(Date(state.startDate.toLong()))
        is WorkoutState.Present -> strings[LocalizedStringKey.WORKOUTS_ENDS] + " " + format.format(Date(state.endDate.toLong()))
        is WorkoutState.Past -> strings[LocalizedStringKey.WORKOUTS_ENDED]
        else -> return
    }
    CFText(text.uppercase(Locale.ROOT), OldTypography.Overline.XS(colors.white), modifier = Modifier.padding(16.dp))
}
