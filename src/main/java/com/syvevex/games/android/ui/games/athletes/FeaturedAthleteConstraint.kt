/*
 * Lays out a composable inside a ConstraintLayout in one of two ways, chosen by an integer fixed
 * at construction. The class is itself the constraint lambda, so the two shared companion
 * instances can be passed directly.
 */
package com.syvevex.games.android.ui.games.athletes

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import com.syvevex.games.android.util.fullHorizontal

internal class FeaturedAthleteConstraint(
    private val classId: Int
) : (ConstrainScope) -> Unit {
    // classId 0 fills the parent vertically, any other value pins to the bottom with wrapped height
    override fun invoke(scope: ConstrainScope) {
        when (classId) {
            0 -> {
                scope.fullHorizontal()
                scope.top.linkTo(scope.parent.top)
                scope.bottom.linkTo(scope.parent.bottom)
                scope.width = Dimension.fillToConstraints
                // Filling the height works only because both top and bottom are linked to the
                // parent above.
                scope.height = Dimension.fillToConstraints
            }
            else -> {
                scope.fullHorizontal()
                scope.bottom.linkTo(scope.parent.bottom)
                scope.width = Dimension.fillToConstraints
                // Only the bottom is linked, so the content-sized height extends upward from the
                // parent's bottom.
                scope.height = Dimension.Companion.wrapContent
            }
        }
    }

    companion object {
        val spreadHeight: FeaturedAthleteConstraint = FeaturedAthleteConstraint(0)
        val wrapHeight: FeaturedAthleteConstraint = FeaturedAthleteConstraint(1)
    }
}
