/*
 * Shows a bottom confirmation bar after a workout is saved or removed from the saved list. The bar
 * fades and slides up into place when first composed. The caller receives a hide function that
 * fades the bar out and reports the dismissal. The bar's right-hand action passes the card and the
 * `saved` flag back, so the caller can tell "view" from "undo".
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.R
import com.syvevex.games.android.ui.share.noRippleClickable
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

/**
 * `onCreated` is called once with a hide function, and the caller chooses when to run it. Running
 * it starts the exit animation and calls `onDismiss(card)` right away, without waiting for the
 * animation to finish.
 */
@Composable
fun SaveWorkoutSnackbar(
    card: HomeCard,
    saved: Boolean,
    onActionClick: (HomeCard, Boolean) -> Unit,
    onDismiss: (HomeCard) -> Unit,
    onCreated: (() -> Unit) -> Unit
) {

    val colors = LocalColors.current
    val strings = LocalStrings.current

    // Starts false so the first frame is drawn at alpha 0 and shifted down 120px. The effect below
    // then sets it to true, which plays the entry animation.
    var isVisible by remember { mutableStateOf(false) }

    val alpha by animateFloatAsState(
        targetValue = if (isVisible) 1f else 0f,
        label = "alpha"
    )

    val offsetY by animateFloatAsState(
        targetValue = if (isVisible) 0f else 120f,
        label = "offset"
    )

    // Removed-case defaults, a removal message and an undo label. They are replaced only when
    // `saved` is true.
    var textToDisplay = strings[LocalizedStringKey.SAVED_WORKOUT_REMOVED]
    var textToDisplay2 = strings[LocalizedStringKey.GENERAL_UNDO]
    val imgHeart: Int

    if (saved) {
        textToDisplay = strings[LocalizedStringKey.SAVED_WORKOUT_SAVED]
        textToDisplay2 = strings[LocalizedStringKey.GENERAL_VIEW]
        imgHeart = R.drawable.ic_save_fill
    } else {
        imgHeart = R.drawable.ic_save
    }

    // Keyed on `Unit`, so it runs once per entry into composition. Later changes to `saved` or
    // `card` do not make it run again or hand out a new hide function.
    LaunchedEffect(Unit) {
        isVisible = true
        onCreated {
            isVisible = false
            onDismiss(card)
        }
    }

    // Modifier order matters here. `graphicsLayer` moves and fades the whole bar. The outer
    // padding sits outside the clip and background, so it acts as a margin. The inner padding
    // spaces the content inside the blue rounded box.
    Row(
        modifier = Modifier
            .graphicsLayer(
                alpha = alpha,
                translationY = offsetY
            )
            .fillMaxWidth(1f)
            // Swallows taps so they don't reach the content behind the snackbar
            .noRippleClickable {}
            .padding(
                horizontal = 30.dp,
                vertical = 12.dp
            )
            .clip(RoundedCornerShape(8.dp))
            .background(colors.cfBlue1, RectangleShape)
            .padding(
                horizontal = 20.dp,
                vertical = 12.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weights 0.7 and 0.3 split the row's width between the message and the action.
        Row(
            modifier = Modifier
                .weight(0.7f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // `SrcIn` tinting draws the icon's shape entirely in white, whatever its own colors.
            Image(
                painter = painterResource(id = imgHeart),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = ColorFilter.tint(colors.white, blendMode = BlendMode.SrcIn)
            )
            HorizontalSpacer(8.dp)
            CFText(
                text = textToDisplay,
                style = Typography.Body.SBold(colors.white)
            )
        }

        Row(
            modifier = Modifier
                .weight(0.3f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalSpacer(8.dp)
            CFText(
                text = textToDisplay2,
                style = Typography.Body.M(colors.white),
                modifier = Modifier
                    .border(BorderStroke(1.dp, colors.white))
                    .clickable {
                        // Sends the current `saved` value, so one callback handles both the "view"
                        // and the "undo" actions.
                        onActionClick(card, saved)
                    }
            )
        }
    }
}
