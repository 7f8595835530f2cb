package com.syvevex.games.android.ui.shared

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/**
 * Draws a soft shadow of [color] (at 20% opacity) behind the element, [shadowRadius] wide around a
 * rectangle with corners of [borderRadius].
 */
fun Modifier.drawColoredShadow(color: Color, borderRadius: Dp, shadowRadius: Dp): Modifier = drawBehind {
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        // The rectangle itself is fully transparent, so only its shadow layer is drawn.
        this.color = color.copy(alpha = 0f).toArgb()
        // A zero offset spreads the shadow evenly on all four sides.
        setShadowLayer(shadowRadius.toPx(), 0f, 0f, color.copy(alpha = 0.2f).toArgb())
    }
    drawIntoCanvas {
        it.drawRoundRect(0f, 0f, size.width, size.height, borderRadius.toPx(), borderRadius.toPx(), paint)
    }
}
