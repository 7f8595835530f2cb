/*
 * Supplies two shared constraint blocks for a ConstraintLayout child, chosen by kind. TOP pins the
 * element's top and end to the parent's top and end. BOTTOM pins it to the parent's bottom and
 * both sides, stretching the width across the constraints and keeping the height at its content.
 */
package com.syvevex.games.android.ui.games.athletes.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

class ConstraintLambda : Function1<Any?, Any?> {
    companion object {
        val TOP = ConstraintLambda(0);
        val BOTTOM = ConstraintLambda(1)
    }

    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = obj as ConstrainScope
                val parent = scope.parent
                scope.top.linkTo(parent.top)
                scope.end.linkTo(parent.end)
                return Unit
            }
            else -> {
                val scope = obj as ConstrainScope
                val parent = scope.parent
                scope.bottom.linkTo(parent.bottom)
                scope.start.linkTo(parent.start)
                scope.end.linkTo(parent.end)
                scope.width = Dimension.fillToConstraints
                scope.height = Dimension.wrapContent
                return Unit
            }
        }
    }
}
