/*
 * Shows a blue confirmation bar with a save icon, a removal message and a bordered undo label,
 * which fades in and slides up once it enters composition. A single startAnimation flag drives two
 * float animations that feed the bar's graphics layer. A one-time effect reports creation, starts
 * the animation, waits 2.5 seconds and then reports dismissal. The bar never hides itself; the
 * caller decides what to do with onDismissed and ctaTapped.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.util.LocalColors
import com.syvevex.games.android.ui.util.LocalStrings
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import kotlinx.coroutines.delay

@Composable
fun CustomSnackbar(
    ctaTapped: () -> Unit,
    onDismissed: () -> Unit,
    onCreated: () -> Unit
) {
    val colors = LocalColors.current
    val strings = LocalStrings.current
    // This flag is only ever set to true and never reset, so the entrance animation plays once for
    // each time the bar enters composition.
    val startAnimation = remember { mutableStateOf(false) }
    // Despite its name, this value is the layer's alpha: it goes from 0 (invisible) to 1 (opaque)
    // when the flag flips.
    val animatedScale by animateFloatAsState(
        targetValue = if (startAnimation.value) 1f else 0f,
        label = "alpha"
    )

    // This is a graphicsLayer translationY in pixels: the bar starts 120 px below its place and
    // slides to 0.
    val slidingProgress by animateFloatAsState(
        targetValue = if (startAnimation.value) 0f else 120f,
        label = "offset"
    )

    val dismissedText = strings.get(LocalizedStringKey.SAVED_WORKOUT_REMOVED)
    val undoText = strings.get(LocalizedStringKey.GENERAL_UNDO)

    // Keyed on Unit, this runs once per entry into composition and is cancelled if the bar leaves
    // first. onDismissed still fires after 2500 ms even if undo was tapped.
    LaunchedEffect(Unit) {
        onCreated()
        startAnimation.value = true
        delay(2500)
        onDismissed()
    }
    // The first padding acts as an outer margin before the clip and background; the second pads
    // the content inside the blue shape.
    Row(
        modifier = Modifier
            .graphicsLayer(
                alpha = animatedScale,
                translationY = slidingProgress
            )
            .fillMaxWidth(1f)
            .padding(horizontal = 30.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(colors.cfBlue1, RectangleShape)
            .padding(horizontal = 20.dp, vertical = 12.dp)
            .composed {
                // This empty click handler has no indication, so taps on the bar are consumed
                // without a ripple and do not reach content underneath.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(0.7f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // SrcIn keeps the icon's shape and paints it entirely in white.
            Image(
                painter = painterResource(R.drawable.ic_save),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                colorFilter = BlendModeColorFilter(colors.white, BlendMode.SrcIn)
            )
            HorizontalSpacer(8.dp)
            CFText(dismissedText, Typography.Body.SBold(colors.white))
        }

        // Undo
        Row(
            modifier = Modifier.weight(0.3f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HorizontalSpacer(8.dp)
            // Only this bordered label calls ctaTapped; it shares the row's width 70/30 with the
            // message.
            CFText(
                undoText,
                Typography.Body.M(colors.white),
                modifier = Modifier
                    .border(BorderStroke(1.dp, colors.white))
                    .clickable { ctaTapped() }
            )
        }

    }

}
