/*
 * Supplies ConstraintLayout constraint blocks for body image layouts. One class serves six
 * placements, chosen by classId. Each placement anchors the element to the parent and to the
 * single reference passed in as right, and some placements also fix its size.
 */
package com.syvevex.games.android.ui.articles

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Suppressed because of the fixed 190 by 35 dp size used in case 3.
 */
@Suppress("MagicNumber")
private class BodyImageConstraintsLambda(
    private val right: ConstrainedLayoutReference,
    private val classId: Int,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        when (classId) {
            // Pinned to the parent's top-start corner, with its end stopping at right's start, so
            // it sits to the left of that reference.
            0 -> {
                p1.top.linkTo(p1.parent.top)
                p1.start.linkTo(p1.parent.start)
                p1.end.linkTo(right.start)
            }

            // Both vertical edges link to the parent, so fillToConstraints stretches the height
            // from top to bottom. Horizontally it sits between right's end and the parent's end.
            1 -> {
                p1.start.linkTo(right.end)
                p1.end.linkTo(p1.parent.end)
                p1.top.linkTo(p1.parent.top)
                p1.bottom.linkTo(p1.parent.bottom)
                p1.height = Dimension.fillToConstraints
            }

            2 -> {
                p1.top.linkTo(p1.parent.top)
                p1.bottom.linkTo(p1.parent.bottom)
                p1.end.linkTo(right.start)
            }

            // Fixed-size box: if right's top is at 300 dp, this element's bottom lands there and
            // it spans 265 to 300 dp vertically.
            3 -> {
                p1.bottom.linkTo(right.top)
                p1.start.linkTo(p1.parent.start)
                p1.width = Dimension.value(190.dp)
                p1.height = Dimension.value(35.dp)
            }

            4 -> {
                p1.start.linkTo(p1.parent.start)
                p1.bottom.linkTo(right.top)
                p1.width = Dimension.wrapContent
                p1.height = Dimension.wrapContent
            }

            else -> {
                // Any other id, including negative ones, lines up its bottom with right's bottom
                // and sits between the parent's start and end.
                p1.bottom.linkTo(right.bottom)
                p1.start.linkTo(p1.parent.start)
                p1.end.linkTo(p1.parent.end)
            }
        }
    }
}
