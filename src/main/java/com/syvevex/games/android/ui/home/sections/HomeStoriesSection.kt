/*
 * Renders the home screen's stories section: a title, a description, a horizontal pager of story
 * cards and a progress strip, with card data and the current card index read from a
 * HomeStoriesSectionViewModel. Card clicks, leaderboard group clicks and shares are turned into
 * routing, navigation or a share sheet, and each one also sends an analytics event through the
 * view model. Video backgrounds take their ExoPlayer from a pool kept in the section's composable
 * state, handed out by card index through onRequestPlayer. An effect plays the current card's
 * player and pauses the others, while a disposal effect releases every pooled player when the
 * section leaves composition.
 */
package com.syvevex.games.android.ui.home.sections

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.rememberAsyncImagePainter
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.CompetitionsTab
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.getCompetition
import com.syvevex.mobile.consumer.common.ui.competition.stage.StageViewModel
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.home.HomeViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject
import org.koin.core.component.get

/**
 * Fixed height shared by the pager's container and the pager itself.
 */
val pagerHeight = 490.dp

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun HomeStoriesSection(viewModel: HomeStoriesSectionViewModel) {
    val handler = koinInject<DeepLinkHandler>()
    val manager = koinInject<RouterManager>()
    val dialogViewModel = koinInject<DialogViewModel>()
    // The host activity must be a MainActivity; the cast throws for any other host, or when no
    // activity is present.
    val mainActivity = LocalActivity.current as MainActivity
    val interactiveState by viewModel.interactiveState.collectAsState()
    // Maps a card index to the player last set up for that card; the effect below reads it to find
    // the current card's player.
    var playerToCardIndex by remember { mutableStateOf<Map<Int, PlayerRef>>(emptyMap()) }
    // Pool of every player created, keyed by creation order (0, 1, 2, ...), not by card index; the
    // disposal effect releases each entry.
    var players by remember { mutableStateOf<Map<Int, PlayerRef>>(emptyMap()) }
    // The page count reads the view model's flow value directly, so the pager follows the latest
    // cards even before the collected viewState below recomposes.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { viewModel.viewState.value.cards.size })
    val viewState by viewModel.viewState.collectAsState()
    val cards = viewState.cards

    // The current card comes from the view model's interactive state, not from the pager's page,
    // so player switching follows whatever index the view model sets.
    fun getCurrentCardIndex(): Int = interactiveState.currentCardIndex

    val onCTAClicked: (HomeCard, CTA) -> Unit = remember(handler, manager, mainActivity, dialogViewModel, viewModel) {
        { homeCard, cta ->
            val route = handler.fromLink(cta.link)
            // Routing is resolved before the click event is tracked.
            handler.routeFromLink(route, mainActivity, manager, dialogViewModel)
            viewModel.trackEvent(AnalyticsUtil.buildEventFromHomeCardAction(AnalyticsConstants.Action.CLICKED, homeCard, Either(cta)))
        }
    }
    // Navigation happens only when the filters carry a competition, but the click event is tracked
    // either way.
    val onLeaderboardGroupClicked: (HomeCard.Leaderboard, HomeCard.Leaderboard.Group, Map<*, *>) -> Unit = remember(manager, viewModel) {
        { leaderboard, group, filters ->
            val competition = filters.getCompetition()?.value
            if (competition != null) {
                // Pushes a Home route and then the competition detail route, opened on the
                // leaderboard tab with the stage view model seeded with the competition and the
                // same filters.
                manager.navigate(
                    Route.Home(manager.get<HomeViewModel>(), {}),
                    Route.Competitions.Detail(
                        CompetitionsTab.LEADERBOARD,
                        manager.get<StageViewModel>(),
                        { it.setCompetition(competition, filters) },
                        BottomNavTab.HOME
                    )
                )
            }
            val event = AnalyticsUtil.buildEventFromHomeCardAction(AnalyticsConstants.Action.CLICKED, leaderboard)
            // Copies the base event's properties so the group fields can be added; a null region
            // leaves the competition_region key out.
            val updatedProperties = event.properties.toMutableMap()
            updatedProperties["competition_division"] = group.division
            group.region?.let { updatedProperties["competition_region"] = it }
            updatedProperties["competition_year"] = leaderboard.competitionYear
            updatedProperties["competition_type"] = leaderboard.competitionType
            // Rebuilt as a new event because the group fields are added after the base event is
            // built.
            val eventWithGroup = AnalyticsEvent(event.name, updatedProperties, false)
            viewModel.trackEvent(eventWithGroup)
        }
    }
    val onLaunchShareIntent: (String, HomeCard) -> Unit = remember(mainActivity, viewModel) {
        { link, card ->
            val shareDestinations = viewModel.getShareDestinations()
            // The second value embeds the card's cardId and refCode; the first is the link passed
            // in.
            val sharedItem = SharedItem(link, "https://games.example/workout/${card.cardId}?refCode=${card.refCode}", "text/plain")
            launchShareIntent(mainActivity, sharedItem, shareDestinations)
            // The share event records the link as its destination, with no CTA.
            viewModel.trackEvent(AnalyticsUtil.buildEventFromHomeCardAction(AnalyticsConstants.Action.SHARED, card, Either(null, destination = link)))
        }
    }
    // Returns the player for a card: it reuses a pooled player whose usedByCardIndex already
    // equals cardIndex, or else builds a new one. For example, the first request, for card 2, with
    // an empty pool stores the new player under key 0. Either way, the media is loaded again.
    val onRequestPlayer: (Int, String) -> Player = remember(interactiveState, cards, mainActivity) {
        { cardIndex, videoUrl ->
            val ref = players.values.firstOrNull { it.usedByCardIndex == cardIndex }
                ?: PlayerRef(ExoPlayer.Builder(mainActivity).build(), cardIndex).also {
                    players = players + (players.size to it)
                }
            // Autoplays only when the requesting card is the view model's current card; other
            // cards are prepared but held.
            setupPlayerForCard(ref, cardIndex, videoUrl, cardIndex == getCurrentCardIndex())
            playerToCardIndex = playerToCardIndex + (cardIndex to ref)
            ref.player
        }
    }
    // Lets the long-running snapshotFlow below see the newest cards without restarting the effect.
    val latestCards by rememberUpdatedState(cards)
    // Restarts whenever the view model's current index changes.
    LaunchedEffect(getCurrentCardIndex(), pagerState) {
        // Resume the current card's player, or load the card's video if the player now belongs to another card
        val currentRef: PlayerRef? = playerToCardIndex[getCurrentCardIndex()]
        if (currentRef != null) {
            // Reloads the video only when the index is in range and the card's background is a
            // video; otherwise the player is restarted from its default position.
            if (currentRef.usedByCardIndex != getCurrentCardIndex() && cards.size > getCurrentCardIndex()) {
                val video = cards[getCurrentCardIndex()].background as? HomeCard.Background.Video
                if (video != null) {
                    setupPlayerForCard(currentRef, getCurrentCardIndex(), video.videoUrl, true)
                }
            } else {
                currentRef.player.seekToDefaultPosition()
                currentRef.player.play()
            }
        }
        // Every pooled player except the current one is paused, so at most one plays after this
        // step.
        players.forEach { (_, ref) ->
            if (ref != currentRef) {
                ref.player.pause()
            }
        }
        // This collect never completes, so the play and pause steps must come before it; it
        // reports a view each time the pager page or the card list changes, skipping pages with no
        // card.
        snapshotFlow { pagerState.currentPage to latestCards }.collect { (page, list) ->
            list.getOrNull(page)?.let { viewModel.onCardViewed(it) }
        }
    }
    // Keyed on Unit, so cleanup runs only when the section leaves composition, not on
    // recomposition.
    DisposableEffect(Unit) {
        onDispose {
            // Released players cannot be reused, so both maps are emptied to drop the references.
            players.values.forEach { it.player.release() }
            players = emptyMap()
            playerToCardIndex = emptyMap()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag("homeStories")
            .semantics {
                // Exposes the test tags as resource ids for UI automation.
                testTagsAsResourceId = true
            })
    {
        val colors = LocalColors.current
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = colors.white)
        ) {
            VerticalSpacer(48.dp)
            Title(viewModel.title.uppercase())
            VerticalSpacer(8.dp)
            Description(viewState.description)
            VerticalSpacer(28.dp)
            Content(cards, onCTAClicked, onLeaderboardGroupClicked, onLaunchShareIntent, onRequestPlayer, pagerState)
            // The progress strip follows the pager's page, which can differ from the view model's
            // current index.
            ProgressTilesLayout(pagerState.currentPage, cards)
            VerticalSpacer(44.dp)
        }
    }

}

@Composable
private fun Content(
    cards: List<HomeCard>,
    onCTAClicked: (HomeCard, CTA) -> Unit,
    onLeaderboardGroupClicked: (HomeCard.Leaderboard, HomeCard.Leaderboard.Group, Map<*, *>) -> Unit,
    onLaunchShareIntent: (String, HomeCard) -> Unit,
    onRequestPlayer: (Int, String) -> Player,
    pagerState: PagerState
) {
    // Screen width in dp, passed to each card.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val scrollState = rememberLazyListState()
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .height(pagerHeight)
    ) {
        // Start padding of 8dp and end padding of 16dp let the next card peek in at the edge.
        HorizontalPager(
            modifier = Modifier.height(pagerHeight),
            state = pagerState,
            contentPadding = PaddingValues(start = 8.dp, end = 16.dp)
        ) { page ->
            if (page < cards.size) {
                CardLayout(
                    card = cards[page],
                    screenWidth = screenWidth,
                    onCTAClicked = onCTAClicked,
                    onLeaderboardGroupClicked = onLeaderboardGroupClicked,
                    applyBackground = { c ->
                        ApplyBackground(page = page, card = c, onRequestPlayer = onRequestPlayer, isCurrentPage = pagerState.currentPage == page)
                    },
                    onLaunchShareIntent = onLaunchShareIntent
                )
            }
        }
    }

    LaunchedEffect(pagerState) {
        scrollState.scrollToItem(0)
    }
}

@Composable
fun ApplyBackground(
    page: Int,
    card: HomeCard,
    onRequestPlayer: (Int, String) -> Player,
    isCurrentPage: Boolean
) {
    when (val bgRes = card.background) {
        is HomeCard.Background.Image -> {
            // Crop plus TopCenter fills the card and trims only the bottom and sides.
            Image(
                painter = rememberAsyncImagePainter(bgRes.imageUrl),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
        }
        is HomeCard.Background.Video -> {
            // The player is requested once for each page while this page stays composed, so
            // recomposition does not fetch or reload the video again.
            val videoPlayer = remember(page) {
                onRequestPlayer(page, bgRes.videoUrl)
            }

            CardVideoBackground(videoPlayer)
            // Runs on every recomposition, so swiping changes isCurrentPage and plays or pauses
            // this page's player.
            if (isCurrentPage) {
                videoPlayer.play()
            } else {
                videoPlayer.pause()
            }
        }
    }
}

@Composable
private fun CardVideoBackground(
    videoPlayer: Player
) {
    // Remembered per player so the same factory instance is kept across recompositions.
    val factory = remember(videoPlayer) {
        { context: Context ->
            PlayerView(context).apply {
                player = videoPlayer
            }
        }
    }
    AndroidView(
        factory = factory,
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
private fun Title(text: String) {
    val colors = LocalColors.current
    CFText(
        text = text,
        style = Typography.Header.L(colors.black),
        modifier = Modifier.padding(horizontal = 16.dp)
    )
}

@Composable
fun Description(text: String) {
    val colors = LocalColors.current
    CFText(
        text = text,
        style = Typography.Body.M(colors.black),
        modifier = Modifier.padding(horizontal = 16.dp)
    )
}

/**
 * Replaces whatever media the player held with the card's video and prepares it, then records
 * which card now owns the player. playWhenReady decides whether playback starts once the player is
 * ready.
 */
private fun setupPlayerForCard(ref: PlayerRef, usedByCardIndex: Int, videoUrl: String, playWhenReady: Boolean) {
    val player = ref.player
    player.setMediaItem(MediaItem.fromUri(videoUrl))
    player.prepare()
    // This index is what onRequestPlayer matches on when it reuses a player and what the
    // current-card effect checks.
    ref.usedByCardIndex = usedByCardIndex
    player.playWhenReady = playWhenReady
}

@Composable
fun BoxWithConstraintsScope.ApplySkrim(skrim: HomeCard.Skrim?) {
    val colors = LocalColors.current
    // With unbounded height the size becomes infinite, so the gradient heights below are only
    // finite inside a bounded parent.
    val boxHeight = if (constraints.hasBoundedHeight) maxHeight.value else Float.POSITIVE_INFINITY

    @Composable
    fun skrimBox(
        height: Float,
        colors: List<Color>,
        alignment: BiasAlignment,
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(height.dp)
                .background(brush = Brush.verticalGradient(colors))
                .align(alignment)
        )
    }

    // A null skrim draws nothing; each flag below adds its own layer independently.
    skrim ?: return
    if (skrim.fullSkrim) {
        // A flat black layer at 15% opacity over the whole parent.
        Box(
            Modifier
                .matchParentSize()
                .background(color = colors.black.copy(alpha = .15f), shape = RectangleShape)
        )
    }
    if (skrim.topSkrim) {
        // For a 400dp box the top gradient is 72dp, fading from black at the top edge to
        // transparent.
        skrimBox(
            boxHeight * .18f,
            listOf(colors.black, colors.black.copy(alpha = 0f)),
            Alignment.TopCenter,
        )
    }
    if (skrim.bottomSkrim) {
        // For a 400dp box the bottom gradient is 252dp, fading from transparent to black at the
        // bottom edge.
        skrimBox(
            boxHeight * .63f,
            listOf(colors.black.copy(alpha = 0f), colors.black),
            Alignment.BottomCenter,
        )
    }
}
