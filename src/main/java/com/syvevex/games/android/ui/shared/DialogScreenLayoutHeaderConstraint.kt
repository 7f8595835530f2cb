/*
 * Supplies reusable constraint and semantics blocks for the dialog header, chosen by classId
 * inside a single invoke. Cases 0 and 3 to 6 cast the argument to ConstrainScope and pin it
 * relative to its parent, while cases 1 and 2 cast it to SemanticsPropertyReceiver and turn on
 * test tags as resource ids. Each case returns Unit, so an instance can be passed wherever either
 * kind of block is expected. The companion keeps one shared instance per classId, and the header
 * remembers those objects in its slots.
 */
package com.syvevex.games.android.ui.shared

import androidx.compose.ui.semantics.SemanticsProperties_androidKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class DialogScreenLayoutHeaderConstraint(
    val classId: Int
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? {
        // Any classId outside 0 to 5 falls to the last branch, so 6 and any larger value both pin
        // the element to the bottom.
        when (classId) {
            0 -> {
                val scope = p1 as ConstrainScope
                val parent = scope.parent
                scope.centerVerticallyTo(parent)
                scope.start.linkTo(parent.start)
                scope.width = Dimension.wrapContent
                scope.height = Dimension.wrapContent
                return Unit
            }
            1 -> {
                // Cases 1 and 2 run the same call and differ only in which companion instance the
                // caller holds.
                val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                SemanticsProperties_androidKt.setTestTagsAsResourceId(semanticsPropertyReceiver)
                return Unit
            }
            2 -> {
                val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                SemanticsProperties_androidKt.setTestTagsAsResourceId(semanticsPropertyReceiver)
                return Unit
            }
            3 -> {
                val scope = p1 as ConstrainScope
                val parent = scope.parent
                scope.centerHorizontallyTo(parent)
                scope.centerVerticallyTo(parent)
                // Centering on both axes places the title in the middle of the header, independent
                // of the side elements.
                return Unit
            }
            4 -> {
                val scope = p1 as ConstrainScope
                val parent = scope.parent
                scope.centerVerticallyTo(parent)
                scope.end.linkTo(parent.end)
                scope.width = Dimension.wrapContent
                scope.height = Dimension.wrapContent
                return Unit
            }
            5 -> {
                val scope = p1 as ConstrainScope
                val parent = scope.parent
                scope.top.linkTo(parent.top)
                scope.start.linkTo(parent.start)
                scope.end.linkTo(parent.end)
                // Linking both start and end with no width set centers the element horizontally
                // along the parent's top edge, and case 6 does the same along the bottom.
                return Unit
            }
            else -> {
                val scope = p1 as ConstrainScope
                val parent = scope.parent
                scope.bottom.linkTo(parent.bottom)
                scope.start.linkTo(parent.start)
                scope.end.linkTo(parent.end)
                return Unit
            }
        }
    }

    /**
     * Shared instances let each remembered constraint slot hold the same object on every run, so
     * no new block is made per composition.
     */
    companion object {
        val startToParent = DialogScreenLayoutHeaderConstraint(0)
        val testTagsA = DialogScreenLayoutHeaderConstraint(1)
        val testTagsB = DialogScreenLayoutHeaderConstraint(2)
        val centered = DialogScreenLayoutHeaderConstraint(3)
        val endToParent = DialogScreenLayoutHeaderConstraint(4)
        val topStretch = DialogScreenLayoutHeaderConstraint(5)
        val bottomStretch = DialogScreenLayoutHeaderConstraint(6)
    }
}
