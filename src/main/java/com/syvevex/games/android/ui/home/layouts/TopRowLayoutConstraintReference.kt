/*
 * Constraint block for TopRowLayout that pins the top to the parent's top, applies fullHorizontal,
 * stretches the width to the resulting constraints and wraps the height to content.
 */
package com.syvevex.games.android.ui.home.layouts

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.syvevex.games.android.util.fullHorizontal

object TopRowLayoutConstraintReference : (ConstrainScope) -> Unit {
    override operator fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.fullHorizontal()
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
