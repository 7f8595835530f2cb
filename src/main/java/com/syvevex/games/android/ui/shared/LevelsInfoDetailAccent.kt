/*
 * Draw callback that paints, in the colours' black, a horizontal line ending in a filled
 * triangular arrow head. height sets both the line's y position and the head's vertical extent,
 * and inset is how far the head reaches back from the right edge.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.syvevex.games.android.ui.util.Colors

/**
 * Draws a horizontal line halfway down [height] that ends in an arrow head at the right edge.
 */
class LevelsInfoDetailAccent(
    private val colors: Colors,
    private val height: Float,
    private val inset: Float,
    private val strokeWidth: Float
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val black = this.colors.black
        val yPosition = this.height / 2
        drawScope.drawLine(
            color = black,
            start = Offset(0f, yPosition),
            end = Offset(drawScope.size.width - this.inset, yPosition),
            strokeWidth = this.strokeWidth
        )
        // The triangle has its tip at (width, height/2) and its base on x = width - inset, from y
        // = height to y = 0. For example, width 100, inset 10 and height 8 give the points
        // (100,4), (90,8) and (90,0), and the line stops at x = 90.
        val path = Path()
        val width = drawScope.size.width
        path.moveTo(width, this.height / 2)
        path.lineTo(drawScope.size.width - this.inset, this.height)
        path.lineTo(drawScope.size.width - this.inset, 0f)
        drawScope.drawPath(
            path = path,
            color = this.colors.black
        )
    }
}
