/*
 * Draws a translucent rounded rectangle that fills the draw area, with a shadow offset and blurred
 * by the given Dp values.
 */
package com.syvevex.games.android.ui.articles

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

private class ShadowDrawLambda(
    private val shadowRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val cornerRadius: Dp,
    private val color: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(p1: DrawScope) {
        // The fill and the shadow both use the given colour at alpha 0.2. For example, opaque
        // black becomes 20 percent black for each.
        val c = color.copy(alpha = 0.2f)
        val shadowColor = color.copy(alpha = 0.2f)
        // The shadow layer is set on the framework paint backing the Compose paint used for drawing.
        val paint = Paint()
        // Inside the DrawScope, toPx converts each Dp at the current density: a shadowRadius of
        // 4.dp at density 2.5 gives 10 pixels.
        with(p1) {
            paint.asFrameworkPaint().apply {
                this.color = c.toArgb()
                setShadowLayer(
                    shadowRadius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    shadowColor.toArgb(),
                )
            }
            drawIntoCanvas {
                // The rectangle runs from the origin to the full width and height, with equal x
                // and y corner radii. A new Paint is built on every draw.
                it.drawRoundRect(
                    0f,
                    0f,
                    size.width,
                    size.height,
                    cornerRadius.toPx(),
                    cornerRadius.toPx(),
                    paint,
                )
            }
        }
    }
}
