/*
 * Lays out the action strip under a home card. CardActionRowLayout picks one of two layouts by
 * isWod. An ordinary card gets the comment slot and an optional share slot. A WOD card gets
 * comments, a divider, the save slot, a second divider and the optional share slot. Comment taps
 * go through CommentCount, coloured by one of two wrappers, and save taps go through a remembered
 * CardActionRowLayoutSaveClickAction; the comment and share icons are tinted with SrcIn.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel

/**
 * Height of the action row under a card.
 */
val cardActionBarHeight = 48.dp

/**
 * The actions under a card: the comment count, the save button on WOD cards and the share button
 * when the card has a share address.
 */
@Composable
fun CardActionRowLayout(
    commentCount: Int,
    card: HomeCard,
    workout: SavedWorkout?,
    position: Int,
    isWod: Boolean,
    shareUrl: String?,
    onShareClicked: (HomeCard, String, Int) -> Unit,
    onCommentClicked: (HomeCard, Int) -> Unit,
    toggleWorkoutSaveStatus: () -> Unit,
    viewModel: HomeStoriesSectionViewModel,
) {
    val colors = LocalColors.current
    // WOD cards split the row between comments (half), save and share; other cards between
    // comments and share.
    val weight = if (isWod) 0.25f else 0.5f
    // The action is rebuilt whenever the card, toggle, view model or position changes, so a tap
    // never acts on an old card; it is passed as onClick, so it is invoked with no arguments.
    val saveClick = remember(card, toggleWorkoutSaveStatus, viewModel, position) {
        CardActionRowLayoutSaveClickAction(card, toggleWorkoutSaveStatus, viewModel, position)
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // Only ordinary cards get this 16 dp gap above the row.
        if (!isWod) {
            VerticalSpacer(16.dp)
        }
        // Weights are relative among the weighted slots. An ordinary card without a share address
        // has only the comment slot at 0.5, so that slot takes the whole width. A WOD card with a
        // share address splits what the two 1 dp dividers leave as 0.5, 0.25 and 0.25; without
        // one, it gives comments two thirds and save one third.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(cardActionBarHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!isWod) {
                Column(
                    modifier = Modifier.weight(weight),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CommentCountLayout(commentCount, card, position, onCommentClicked)
                }
            } else {
                Column(
                    modifier = Modifier.weight(0.5f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // WOD comments always take weight 0.5, whatever weight holds.
                    WODCommentCountLayout(commentCount, card, position, onCommentClicked)
                }
                WODDivider()
                Row(
                    modifier = Modifier
                        .weight(weight)
                        .clickable(onClick = saveClick),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The filled icon shows whenever a saved workout is passed in; the card itself
                    // carries no saved flag here.
                    Image(
                        painterResource(if (workout != null) R.drawable.ic_card_save_fill else R.drawable.ic_card_save_black),
                        null,
                        Modifier
                            .height(21.dp)
                            .width(20.dp),
                    )
                }
                WODDivider()
            }
            // The share slot shows only for a card with a share address.
            if (shareUrl != null) {
                Column(
                    modifier = Modifier
                        .clickable { onShareClicked(card, shareUrl, position) }
                        .weight(weight),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Black on WOD cards, neutral300 otherwise; SrcIn colours only the icon shape.
                    val tint = if (isWod) colors.black else colors.neutral300
                    Image(
                        painterResource(R.drawable.ic_share_20x20),
                        null,
                        Modifier.size(20.dp),
                        colorFilter = BlendModeColorFilter(tint, BlendMode.SrcIn),
                    )
                }
            }
        }
    }
}

/**
 * A grey comment count for ordinary cards, matching their neutral300 share icon.
 */
@Composable
fun CommentCountLayout(commentCount: Int, card: HomeCard, position: Int, onCommentClicked: (HomeCard, Int) -> Unit) {
    CommentCount(commentCount, card, position, onCommentClicked, LocalColors.current.neutral300)
}

/**
 * A black comment count for WOD cards, matching their black share icon.
 */
@Composable
fun WODCommentCountLayout(commentCount: Int, card: HomeCard, position: Int, onCommentClicked: (HomeCard, Int) -> Unit) {
    CommentCount(commentCount, card, position, onCommentClicked, LocalColors.current.black)
}

/**
 * The comment icon and count; a tap gives haptic feedback and opens the comments.
 */
@Composable
private fun CommentCount(
    commentCount: Int,
    card: HomeCard,
    position: Int,
    onCommentClicked: (HomeCard, Int) -> Unit,
    color: Color,
) {
    // The haptic pulse is given on every tap, before onCommentClicked runs.
    val haptic = LocalHapticFeedback.current
    Row(
        modifier = Modifier.clickable {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            onCommentClicked(card, position)
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painterResource(R.drawable.ic_comment),
            null,
            Modifier.size(20.dp),
            colorFilter = BlendModeColorFilter(color, BlendMode.SrcIn),
        )
        // No number is shown for a card without comments.
        if (commentCount > 0) {
            HorizontalSpacer(6.dp)
            // The count is printed as is, without grouping, so 1200 shows as "1200".
            CFText("$commentCount", Typography.Body.SBold(color))
        }
    }
}

/**
 * The thin line between the slots of a WOD card's action row.
 */
@Composable
fun WODDivider() {
    // fillMaxHeight stretches the spacer to the row's height, cardActionBarHeight, and the grey300
    // background fills it.
    val colors = LocalColors.current
    HorizontalSpacer(
        1.dp,
        Modifier
            .fillMaxHeight()
            .background(colors.grey300),
    )
}
