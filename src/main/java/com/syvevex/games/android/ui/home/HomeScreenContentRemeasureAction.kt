/*
 * Asks for a fresh measurement of the home screen's constraint layout, packaged as a no-argument
 * function object. It does this by toggling a Boolean state and marking the constraint set as
 * dirty. classId picks a branch, but every branch, including else, runs the same two statements in
 * the same order.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class HomeScreenContentRemeasureAction(
    val remeasureRequesterState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl,
    val classId: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (classId) {
            // Toggling, rather than assigning true, makes every call a real change. false becomes
            // true, the next call turns it back to false, and each write differs from the value
            // before it. A fixed assignment would stop changing after the first call.
            0 -> {
                // Flipping the flag forces a new measure pass.
                remeasureRequesterState.value = !remeasureRequesterState.value
                // Setting knownDirty on every call, next to the toggle, means the next pass sees
                // both a changed flag and a constraint set flagged as changed.
                constraintSet.knownDirty = true
            }

            1 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            2 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            3 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            4 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            5 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            6 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            7 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            8 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            9 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            10 -> {
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }

            else -> {
                // Values outside 0 to 10 reach this branch and do exactly what branch 0 does.
                remeasureRequesterState.value = !remeasureRequesterState.value
                constraintSet.knownDirty = true
            }
        }
    }
}
