/*
 * Renders a generic home card in a constraint layout: a bottom-arranged column holding the title,
 * the uppercased publish date and an optional call-to-action button, plus a top row pinned to the
 * parent's top. The card's alignment sets both the start padding and the text alignment. When the
 * call to action is a YouTube item with no duration, the top row shows the LiveComponent badge.
 * Taps on the column or the button report the card and its call to action through one callback,
 * and sharing goes through a separate one.
 */
package com.syvevex.games.android.ui.home.layouts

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.syvevex.games.android.ui.home.horizontalOffset
import com.syvevex.games.android.ui.shared.ButtonSize
import com.syvevex.games.android.ui.shared.ButtonStyle
import com.syvevex.games.android.ui.shared.ButtonView
import com.syvevex.games.android.ui.shared.CFText
import com.syvevex.games.android.ui.shared.HorizontalSpacer
import com.syvevex.games.android.ui.shared.OldTypography
import com.syvevex.games.android.ui.shared.Typography
import com.syvevex.games.android.ui.shared.VerticalSpacer
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.games.android.ui.util.LocalViewerCountConverter
import com.syvevex.mobile.consumer.common.data.models.CTA
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * Shared by both badges in LiveComponent so the live label and the viewer count badge have the
 * same height.
 */
val liveBarHeight = 30.dp

@Composable
fun ConstraintLayoutScope.GenericCardLayout(card: HomeCard.Generic,
                                            onCTAClicked: (HomeCard.Generic, CTA) -> Unit,
                                            onLaunchShareIntent: (HomeCard.Generic, String) -> Unit) {
    val colors = LocalColors.current

    // Only one reference is created, and it constrains the top row; the column is placed without
    // constraints.
    val (container) = createRefs()

    // Right-aligned cards are indented by the shared horizontalOffset, and left-aligned cards
    // start flush.
    val offset = when (card.alignment) {
        HomeCard.Alignment.RIGHT -> horizontalOffset
        HomeCard.Alignment.LEFT -> 0.dp
    }

    // Pairs with the offset: right-aligned cards get start-aligned text after the indent, and
    // left-aligned cards get centered text. Both whens are exhaustive over the two alignments, so
    // a new alignment must be handled here.
    val titleTextAlign = when (card.alignment) {
        HomeCard.Alignment.RIGHT -> TextAlign.Start
        HomeCard.Alignment.LEFT -> TextAlign.Center
    }

    // Held in a local so the smart cast to CTA.Youtube holds inside the when and the lambdas
    // below.
    val cta = card.cta
    // Built here as a composable lambda and handed to TopRowLayout, which decides where it is
    // drawn. Calls to action that are not YouTube get an empty lambda.
    val topRowLayout: @Composable () -> Unit = when (cta) {
        is CTA.Youtube -> {
            val durationInSeconds = cta.durationInSeconds
            // A missing viewer count becomes 0, which stays under LiveComponent's threshold, so
            // only the live badge is shown.
            val viewerCount = cta.concurrentViewers ?: 0
            {
                // Only a null duration shows the badge; a YouTube call to action with a duration
                // leaves the top row empty.
                if (durationInSeconds == null) {
                    LiveComponent(cta.text, viewerCount)
                }
            }
        }
        else -> {
            {}
        }
    }

    // Fills the card and stacks its children from the bottom. The whole column is clickable, but a
    // tap does nothing when the card has no call to action.
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(start = offset, top = 6.dp, bottom = 10.dp)
            .clickable { cta?.let { onCTAClicked(card, it) } },
        verticalArrangement = Arrangement.Bottom) {
        card.title?.let {
            CFText(
                text = it,
                typography = Typography.Header.M(colors.white),
                textAlign = titleTextAlign,
                modifier = Modifier.fillMaxWidth())
        }

        card.publishDate?.let {
            CFText(
                text = it.uppercase(),
                typography = Typography.Data.S(colors.grey1),
                textAlign = titleTextAlign,
                modifier = Modifier.fillMaxWidth()
                    .padding(top = 8.dp))
        }

        // The spacer and the button appear only with a call to action, and the button fires the
        // same callback as a tap on the column.
        cta?.let {
            VerticalSpacer(24.dp)

            ButtonView(text = it.text,
                style = ButtonStyle.Secondary.Black(),
                size = ButtonSize.Medium,
                onClick = { onCTAClicked(card, it) },
                fullWidth = false)
        }

        VerticalSpacer(32.dp)
    }

    // The top row is emitted last, beside the column in the constraint layout, and is constrained
    // to the parent's top. This pins it above the bottom-arranged content rather than after it.
    TopRowLayout(
        card,
        Modifier.constrainAs(container) {
            top.linkTo(parent.top)
            width = Dimension.fillToConstraints
        },
        topRowLayout,
        shareUrl = card.shareUrl,
        onLaunchShareIntent = onLaunchShareIntent)
}

/**
 * Draws a red rounded badge with the given text. When viewerCount is above 500, it adds a
 * semi-transparent black badge with the formatted count and the localized viewers word, both
 * lowercased. Both badges are single-line and do not wrap.
 */
@Composable
fun LiveComponent(text: String, viewerCount: Int) {
    val strings = LocalStrings.current
    val viewerCountConverter = LocalViewerCountConverter.current
    val colors = LocalColors.current

    Row {
        Box(
            modifier = Modifier
                .height(liveBarHeight)
                .clip(RoundedCornerShape(2.dp))
                .background(colors.liveRed)
                .padding(horizontal = 10.dp),
            contentAlignment = Alignment.Center) {
            CFText(
                text = text,
                typography = OldTypography.Overline.S.auto(colors.white),
                singleLine = true,
                softWrap = false)
        }

        // The test is strict, so 500 viewers shows no count badge and 501 shows one.
        if (viewerCount > 500) {
            HorizontalSpacer(4.dp)

            Box(
                modifier = Modifier
                    .height(liveBarHeight)
                    .clip(RoundedCornerShape(2.dp))
                    .background(colors.black.copy(alpha = 0.5f))
                    .padding(horizontal = 10.dp),
                contentAlignment = Alignment.Center) {
                // Joins the converter's text for the count and the localized word with a space,
                // lowercasing each.
                CFText(
                    text = "${viewerCountConverter.invoke(viewerCount).lowercase()} ${strings.get(LocalizedStringKey.GENERAL_VIEWERS).lowercase()}",
                    typography = OldTypography.Body.SBold.auto(colors.white),
                    singleLine = true,
                    softWrap = false
                )
            }
        }
    }
}
