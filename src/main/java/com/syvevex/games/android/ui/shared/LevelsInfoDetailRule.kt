/*
 * Draw callback that strokes one black line across the DrawScope's full width at y = height / 2.
 * For height 6 and strokeWidth 2, the line is centred at y = 3 and covers y from 2 to 4.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.syvevex.games.android.ui.util.Colors

/**
 * Draws a horizontal line across the full width, halfway down [height].
 */
class LevelsInfoDetailRule(
    private val colors: Colors,
    private val height: Float,
    private val strokeWidth: Float
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val yPosition = this.height / 2
        drawScope.drawLine(
            color = this.colors.black,
            start = Offset(0f, yPosition),
            end = Offset(drawScope.size.width, yPosition),
            strokeWidth = this.strokeWidth
        )
    }
}
