/*
 * Draws one home-feed card and wires up its taps. A tap on the card body picks its target by card
 * kind. The comment and share handlers built here go, with the save callback, into
 * CardActionRowLayout under the body. Both handlers report each tap to the section view model as
 * an analytics event. When this card's index equals lastPosition, the section is asked for its
 * next page.
 */
package com.syvevex.games.android.ui.home

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import coil.compose.AsyncImage
import com.syvevex.games.android.ui.home.layouts.CardActionRowLayout
import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.mobile.consumer.common.analytics.AnalyticsConstants
import com.syvevex.mobile.consumer.common.analytics.AnalyticsUtil
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.common.ui.routing.Route
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import org.koin.compose.koinInject

/**
 * One card of the home feed: its feed, date, title, picture and text, over the action row. A WOD
 * card opens that day's workout, any other card its link; [onSaveClicked] saves or unsaves a WOD
 * card. Reaching [lastPosition] loads the next page of cards.
 */
@Composable
fun HomeStoriesSection(
    section: HomeStoriesSectionViewModel,
    card: HomeCard,
    savedWorkout: SavedWorkout?,
    index: Int,
    lastPosition: Int,
    onSaveClicked: (HomeCard) -> Unit,
) {
    val colors = LocalColors.current
    // MainActivity is needed for onShare and for the deep-link router, so this cast fails under
    // any other activity.
    val activity = LocalActivity.current as MainActivity
    val routerManager = koinInject<RouterManager>()
    val deepLinkHandler = koinInject<DeepLinkHandler>()
    val dialogViewModel = koinInject<DialogViewModel>()

    // The cases are tried in order, so a WOD card without objectId falls through to the video and
    // link checks, and a card that matches none does nothing on tap. The card comes in as an
    // argument, so the remembered lambda stays correct when this composable gets another card.
    val onCardClicked: (HomeCard) -> Unit = remember(activity, routerManager, deepLinkHandler, dialogViewModel) {
        { card ->
            val objectId = card.objectId
            val videoId = card.videoId
            val url = card.url
            when {
                card.isWod && objectId != null -> routerManager.navigateToMainSiteWorkout(objectId.toString())
                card.isVideo && videoId != null -> dialogViewModel.addDialog(DialogRoute.Youtube(videoId) {})
                // The link is parsed by fromLink first and then routed with the activity, router
                // and dialog view model.
                url != null -> deepLinkHandler.routeFromLink(deepLinkHandler.fromLink(url), activity, routerManager, dialogViewModel)
            }
        }
    }
    // A WOD card's comments are those of its day's workout; other cards open like a tap on them.
    val onCommentClicked: (HomeCard, Int) -> Unit = remember(section, routerManager, onCardClicked) {
        { card, position ->
            val objectId = card.objectId
            // A WOD card without objectId opens nothing, but the event below is still tracked.
            if (card.isWod) {
                if (objectId != null) {
                    // This navigates through routerManager.homeRouter under BottomNavTab.HOME
                    // rather than through the top-level navigate.
                    routerManager.homeRouter.navigate(
                        Route.MainSiteWorkout.WorkoutComment(BottomNavTab.HOME, objectId.toString(), true)
                    )
                }
            } else {
                onCardClicked(card)
            }
            // An event is tracked on every comment tap, after the navigation, with the card's
            // position and a fixed label.
            section.trackEvent(
                AnalyticsUtil.buildEventFromHomeCardTapAction(
                    AnalyticsConstants.EventName.FEED_CARD_TAPPED,
                    card,
                    position,
                    "comment icon clicked"
                )
            )
        }
    }
    // The position argument is ignored: the share event is built from the card alone, after the
    // system share is started.
    val onShareClicked: (HomeCard, String, Int) -> Unit = remember(section, activity) {
        { card, url, _ ->
            activity.onShare(url)
            section.trackEvent(
                AnalyticsUtil.buildEventFromHomeCardAction(AnalyticsConstants.Action.SHARED, card, Either.Right("system"))
            )
        }
    }

    // The next page is asked for once this card is shown, unless the feed has ended.
    if (index == lastPosition) {
        // Keyed on lastPosition, so it runs once when this card enters composition at that index,
        // and again if lastPosition changes while the card stays there; reachedEnd is checked when
        // it runs, not on each recomposition.
        LaunchedEffect(lastPosition) {
            if (!section.interactiveState.value.reachedEnd) {
                section.loadPage(shouldReset = false, paging = false)
            }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(colors.white),
    ) {
        // Only this inner column is clickable, so taps on the action row below never open the
        // card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCardClicked(card) }
                .padding(16.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                card.icon?.let {
                    AsyncImage(model = it, contentDescription = null, modifier = Modifier.size(20.dp))
                    HorizontalSpacer(8.dp)
                }
                (card.activityFeedData?.name ?: card.category)?.let {
                    CFText(it.uppercase(), Typography.Overline.XS(colors.grey7))
                    HorizontalSpacer(8.dp)
                }
                card.formattedDate?.let {
                    CFText(it, Typography.Body.S(colors.grey7))
                }
            }
            card.feedCaption?.let {
                VerticalSpacer(8.dp)
                CFText(it, Typography.Body.S(colors.grey7))
            }
            card.title?.let {
                VerticalSpacer(8.dp)
                CFText(it, Typography.Header.S(colors.primaryCrossFitBlack))
            }
            (card.image ?: card.thumbnail)?.let {
                VerticalSpacer(12.dp)
                AsyncImage(
                    model = it,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.78f)
                        .clip(RoundedCornerShape(4.dp)),
                    contentScale = ContentScale.Crop,
                )
            }
            card.body?.let {
                VerticalSpacer(12.dp)
                // The HTML body becomes plain text with its tags dropped and outer whitespace
                // trimmed; WOD cards show all of it, others at most four lines.
                CFText(
                    HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_COMPACT).toString().trim(),
                    Typography.Body.M(colors.primaryCrossFitBlack),
                    maxLines = if (card.isWod) Int.MAX_VALUE else 4,
                )
            }
        }
        // The card's index is passed on as its position, which the save action and the comment and
        // share handlers receive.
        CardActionRowLayout(
            commentCount = card.commentCount,
            card = card,
            workout = savedWorkout,
            position = index,
            isWod = card.isWod,
            shareUrl = card.shareUrl,
            onShareClicked = onShareClicked,
            onCommentClicked = onCommentClicked,
            toggleWorkoutSaveStatus = { onSaveClicked(card) },
            viewModel = section,
        )
    }
}
