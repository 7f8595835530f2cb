/*
 * Shows a stage's watch tab from the watch view model owned by the stage view model. viewState
 * picks loading, error or content. interactiveState gives the selected division, the live
 * divisions and the scroll positions saved from the tab's last visit. Those positions seed the
 * page, pill and per-division lane scroll states once, on first composition. Lane states are
 * collected in a MutableState map keyed by division id. When the tab leaves composition, all three
 * are handed to CompetitionsWatchDisposeEffect and its dispose is run. Pill taps go to the view
 * model's onDivisionSelected, and video taps open a YouTube dialog.
 */
package com.syvevex.games.android.ui.competitions.watch

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.LoadingSpinner
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.StageWatch
import com.syvevex.mobile.consumer.common.data.models.UiState
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.competition.stage.schedule.StageWatchViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import org.koin.compose.koinInject
import java.util.Locale

/**
 * The watch tab of a stage: the featured video, the divisions live now as pills, then one lane of
 * videos per division. A video plays in the video dialog. Scroll positions are kept in the view
 * model when the tab goes away and restored when it comes back.
 */
@Composable
fun CompetitionsWatchScreen(stageViewModel: StageViewModel) {
    val dialogViewModel = koinInject<DialogViewModel>()
    val watchViewModel = stageViewModel.stageWatchViewModel
    val viewState by watchViewModel.viewState.collectAsState()
    // This is kept as a State rather than a delegate, and its value is read where Content's
    // arguments are built.
    val interactiveState = watchViewModel.interactiveState.collectAsState()
    // The value is read directly because only the first composition uses it: the remember calls
    // below ignore it afterwards.
    val saved = watchViewModel.interactiveState.value
    // Remember has no keys, so saved positions are restored only when the tab first composes, not
    // when the saved values change later.
    val scrollState = remember { ScrollState(saved.vScrollPosition) }
    val pillsScrollState = remember { ScrollState(saved.pillsScrollPosition) }
    // The map is keyed by division id, and lanes add their own states to it as they first compose.
    val swimLaneScrollStates = remember {
        mutableStateOf<Map<Any, ScrollState>>(saved.swimLaneScrollPositions.mapValues { ScrollState(it.value) })
    }
    // The Unit key makes this run once per entry into composition. The dispose effect is built
    // only at dispose time, so it sees the final scroll positions and every lane added since.
    DisposableEffect(Unit) {
        onDispose {
            CompetitionsWatchDisposeEffect(watchViewModel, scrollState, pillsScrollState, swimLaneScrollStates).dispose()
        }
    }
    // The trailing callback given to the YouTube dialog does nothing.
    val onVideoTapped: (String) -> Unit = { videoId ->
        dialogViewModel.addDialog(DialogRoute.Youtube(videoId) { })
    }
    val colors = LocalColors.current
    Box(modifier = Modifier.fillMaxSize().background(colors.primaryCrossFitBlack)) {
        // Both casts require the payloads to be this view model's Error and Success types; any
        // other type throws ClassCastException.
        when (val ui = viewState.ui) {
            is UiState.Loading -> Loading()
            is UiState.Error -> Error((ui.error as StageWatchViewModel.Error).message)
            is UiState.Success -> Content(
                scrollState,
                (ui.result as StageWatchViewModel.Success).stageWatch,
                onVideoTapped,
                swimLaneScrollStates,
                interactiveState.value.selectedDivision,
                interactiveState.value.liveDivisions,
                watchViewModel::onDivisionSelected,
                pillsScrollState,
            )
        }
    }
}

@Composable
fun BoxScope.Loading() {
    LoadingSpinner(false, Modifier.align(Alignment.Center))
}

@Composable
fun BoxScope.Error(message: String) {
    val colors = LocalColors.current
    CFText(message, OldTypography.Body.M(colors.white), modifier = Modifier.align(Alignment.Center).padding(24.dp))
}

@Composable
fun Content(
    scrollState: ScrollState,
    stageWatch: StageWatch,
    onVideoTapped: (String) -> Unit,
    swimLaneScrollStates: MutableState<Map<Any, ScrollState>>,
    selectedDivision: StageWatch.Division?,
    liveDivisions: List<StageWatch.Division>,
    onDivisionSelected: (StageWatch.Division) -> Unit,
    pillsScrollState: ScrollState,
) {
    val strings = LocalStrings.current
    Column(modifier = Modifier.fillMaxSize().verticalScroll(scrollState)) {
        // The live division chosen in the pills is featured; without live divisions, the stage's
        // featured event is.
        val featured = selectedDivision?.events?.firstOrNull { it.live } ?: stageWatch.featured
        featured?.let { FeaturedVideo(it, onVideoTapped) }
        // The pills are shown only when at least one division is live.
        if (liveDivisions.isNotEmpty()) {
            LiveDivisionPills(liveDivisions, selectedDivision, pillsScrollState, onDivisionSelected)
        }
        // Divisions are ordered by sortOrder, and within each division unpublished events are
        // dropped. A division left with no events gets no lane and no title.
        for (division in stageWatch.divisions.sortedBy { it.sortOrder }) {
            val events = division.events.filter { it.published }.sortedBy { it.sortOrder }
            if (events.isEmpty()) continue
            // Keying by division id keeps each remembered lane state with its division, even when
            // divisions are reordered, added or dropped.
            key(division.id) {
                // Each lane keeps its own scroll state, made the first time the lane shows and
                // handed to the map once composed, so its position is saved with the others.
                val laneState = remember { swimLaneScrollStates.value[division.id] ?: ScrollState(0) }
                // The write happens after composition rather than during it. It is skipped once
                // the map holds this exact instance, so later compositions do not write at all.
                SideEffect {
                    if (swimLaneScrollStates.value[division.id] !== laneState) {
                        swimLaneScrollStates.value = swimLaneScrollStates.value + (division.id to laneState)
                    }
                }
                SwimLane(laneState, division, events, onVideoTapped)
            }
        }
        // The fallback text needs both an empty division list and no featured event. Divisions
        // whose events are all unpublished show neither lanes nor this text.
        if (stageWatch.divisions.isEmpty() && featured == null) {
            CFText(
                strings[LocalizedStringKey.WATCH_LATEST_VIDEO],
                OldTypography.Body.M(LocalColors.current.grey1),
                modifier = Modifier.padding(24.dp),
            )
        }
        VerticalSpacer(40.dp)
    }
}

@Composable
fun FeaturedVideo(event: StageWatch.Event, onVideoTapped: (String) -> Unit) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onVideoTapped(event.videoId) },
    ) {
        Box {
            AsyncImage(
                model = event.video?.thumbnail,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(colors.offBlack),
            )
            // The live badge sits over the image's top-left corner, inset by 12 dp.
            if (event.live) {
                CFText(
                    strings[LocalizedStringKey.WATCH_LIVE_NOW].uppercase(Locale.ROOT),
                    OldTypography.Overline.XS(colors.white),
                    modifier = Modifier
                        .padding(12.dp)
                        .background(colors.liveRed, RoundedCornerShape(2.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                )
            }
        }
        Column(modifier = Modifier.padding(16.dp)) {
            CFText(event.label.uppercase(Locale.ROOT), Typography.Header.S(colors.white))
            // An empty extraText adds no line.
            if (event.extraText.isNotEmpty()) {
                CFText(event.extraText, OldTypography.Body.S(colors.grey1))
            }
        }
    }
}

@Composable
fun LiveDivisionPills(
    divisions: List<StageWatch.Division>,
    selectedDivision: StageWatch.Division?,
    state: ScrollState,
    onDivisionSelected: (StageWatch.Division) -> Unit,
) {
    val colors = LocalColors.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(state)
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        for (division in divisions) {
            // Divisions are matched by id, so a selected division from an older state still
            // highlights its pill.
            val selected = division.id == selectedDivision?.id
            CFText(
                division.label.uppercase(Locale.ROOT),
                OldTypography.Overline.XS(if (selected) colors.primaryCrossFitBlack else colors.white),
                modifier = Modifier
                    .background(if (selected) colors.white else colors.offBlack, RoundedCornerShape(14.dp))
                    .clickable { onDivisionSelected(division) }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
            )
        }
    }
}

@Composable
fun SwimLane(
    state: ScrollState,
    division: StageWatch.Division,
    events: List<StageWatch.Event>,
    onVideoTapped: (String) -> Unit,
) {
    val colors = LocalColors.current
    Column(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        CFText(
            division.label.uppercase(Locale.ROOT),
            OldTypography.Overline.S(colors.white),
            modifier = Modifier.padding(horizontal = 16.dp),
        )
        VerticalSpacer(8.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(state)
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            for (event in events) {
                Column(
                    modifier = Modifier
                        .width(220.dp)
                        .clickable { onVideoTapped(event.videoId) },
                ) {
                    AsyncImage(
                        model = event.video?.thumbnail,
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f)
                            .clip(RoundedCornerShape(4.dp))
                            .background(colors.offBlack),
                    )
                    VerticalSpacer(4.dp)
                    // Labels wrap to at most two lines.
                    CFText(event.label, OldTypography.Body.S(colors.white), maxLines = 2)
                    // A null or empty duration is hidden.
                    event.video?.duration?.takeIf { it.isNotEmpty() }?.let {
                        CFText(it, OldTypography.Overline.XS(colors.grey1))
                    }
                }
            }
        }
    }
}
