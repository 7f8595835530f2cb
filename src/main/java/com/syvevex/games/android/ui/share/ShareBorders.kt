/*
 * Builds draw callbacks that stroke a white border down the left edge and along the bottom.
 */
package com.syvevex.games.android.ui.share

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import com.syvevex.games.android.ui.shared.levelsCornerRadius
import com.syvevex.games.android.ui.util.Colors

fun openBorderDrawer(colors: Colors, borderWidthPx: Float): DrawScope.() -> Unit = {
    val leftMid = borderWidthPx / 2
    val middlePath = Path().apply {
        // The half-stroke x offset keeps the line inside the left edge: a 4px border centres at
        // x=2, covering 0 to 4.
        moveTo(leftMid, 0F)
        lineTo(leftMid, size.height)
        lineTo(size.width, size.height)
    }

    drawPath(
        middlePath,
        color = colors.white,
        style = Stroke(width = borderWidthPx)
    )
}

fun cornerBorderDrawer(colors: Colors, borderWidthPx: Float): DrawScope.() -> Unit = {
    val radius = levelsCornerRadius.toPx()

    val leftMid = borderWidthPx / 2
    val topLeft = Path().apply {
        moveTo(leftMid, 0F)
        // Raising the bottom leg by half a stroke keeps it inside too; cornerPathEffect rounds
        // this join.
        lineTo(leftMid, size.height - leftMid)
        lineTo(size.width, size.height - leftMid)
    }

    drawPath(
        topLeft,
        color = colors.white,
        style = Stroke(width = borderWidthPx, pathEffect = PathEffect.cornerPathEffect(radius))
    )
}
