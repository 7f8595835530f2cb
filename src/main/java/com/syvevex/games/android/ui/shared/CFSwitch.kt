package com.syvevex.games.android.ui.shared

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syvevex.games.android.ui.util.LocalColors

/**
 * A switch [trackWidth] wide and [thumbDiameter] high: an outlined track with a round thumb that
 * slides to the end when on. [padding] shrinks the thumb inside the track; [strokeWidth] is the
 * outline's width. A tap flips it and reports the new value to [onCheckedChange].
 */
@Composable
fun CFSwitch(
    checked: Boolean,
    trackWidth: Dp = 40.dp,
    thumbDiameter: Dp = 24.dp,
    padding: Dp = 0.dp,
    strokeWidth: Dp = 0.dp,
    onCheckedChange: (Boolean) -> Unit,
) {
    val colors = LocalColors.current
    // A local copy that flips as soon as it is tapped. It resets to [checked] whenever the caller
    // passes a new value.
    val switchOn = remember(checked) { mutableStateOf(checked) }
    val thumbRadius = thumbDiameter / 2
    // The thumb centre's x range. With the defaults, 40 dp wide and 24 dp high, the centre moves
    // from 12 dp to 28 dp.
    val (offX, onX) = with(LocalDensity.current) { thumbRadius.toPx() to (trackWidth - thumbRadius).toPx() }
    val thumbX = animateFloatAsState(targetValue = if (switchOn.value) onX else offX, label = "thumb")
    // The thumb is drawn with radius thumbRadius - padding. For example, 24 dp high with 2 dp
    // padding gives a 10 dp radius.
    Canvas(
        modifier = Modifier
            .size(trackWidth, thumbDiameter)
            .pointerInput(switchOn, onCheckedChange, CFSwitchPointerInput(onCheckedChange, switchOn)),
        onDraw = CFSwitchCanvas(colors.black, colors.grey3, thumbRadius, strokeWidth, thumbRadius - padding, thumbX, switchOn)
    )
}
