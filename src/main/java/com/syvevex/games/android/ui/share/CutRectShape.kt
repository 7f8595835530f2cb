package com.syvevex.games.android.ui.share

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Rectangle outline narrower than the layout by halfPx; e.g. width 100 with halfPx 4 gives a
 * 96-wide outline.
 */
class CutRectShape(private val halfPx: Float) : Shape {
    /**
     * Fixed at END, so the START branch below is never taken.
     */
    private val cut = Cut.END

    // Trims halfPx off the cut side of the rectangle
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density) = Outline.Rectangle(
        rect = Rect(
            offset = when (cut) {
                // With START, the rectangle shifts right by halfPx, so the trimmed strip comes off
                // the left edge instead.
                Cut.START -> Offset(halfPx, 0F)
                Cut.END -> Offset(0F, 0F)
            },
            size = Size(size.width - halfPx, size.height)
        )
    )
}

/**
 * The side of a [CutRectShape] that is trimmed.
 */
enum class Cut { START, END }
