/*
 * Builds the draw lambda for a switch: an outlined rounded track that fills the canvas, plus a
 * filled thumb circle, both colored by the checked state. The thumb's horizontal position arrives
 * as state in pixels, and the lambda reads its current value each time it draws. The thumb's
 * vertical center stays at half the height.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

fun CFSwitchCanvas(
    onColor: Color,
    offColor: Color,
    cornerRadius: Dp,
    strokeWidth: Dp,
    thumbRadius: Dp,
    thumbX: State<Float>,
    checked: MutableState<Boolean>
): DrawScope.() -> Unit = {
    val trackColor = if (checked.value) {
        onColor
    } else {
        offColor
    }
    drawRoundRect(
        color = trackColor,
        topLeft = Offset.Zero,
        size = size,
        cornerRadius = CornerRadius(cornerRadius.toPx(), cornerRadius.toPx()),
        style = Stroke(strokeWidth.toPx())
    )

    val thumbColor = if (checked.value) {
        // Thumb and track always share one color, so on and off differ in color as well as in
        // thumb position.
        onColor
    } else {
        offColor
    }
    drawCircle(
        color = thumbColor,
        radius = thumbRadius.toPx(),
        center = Offset(thumbX.value, size.height / 2)
    )
}
