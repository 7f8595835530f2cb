/*
 * Converts between pixel and Dp sizes with the given density and stores the result in a shared
 * MutableState, with classId picking one of four behaviours. Case 0, case 1 and the default write
 * to state and return Unit. Case 2 instead builds a MagnifierElement whose second argument is a
 * new instance with classId 1 over the same density and state.
 */
package com.syvevex.games.android.ui.games.workouts.item

import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.MagnifierElement
import androidx.compose.foundation.MagnifierPositionInRoot
import androidx.compose.foundation.gestures.`DragGestureDetectorKt$$ExternalSyntheticLambda2`
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize

class GamesWorkoutItemScreenLambda15(
    val density: Density,
    val state: MutableState<Any?>,
    val classId: Int
) : (Any?) -> Any {

    override fun invoke(value: Any?): Any {
        // Each branch casts value to the type it expects, so an instance must only be given values
        // of that type, such as an IntSize for case 0.
        when (classId) {
            0 -> {
                // Stores the measured height in Dp.
                val height = with(density) { (value as IntSize).height.toDp() }
                state.value = height
                return Unit
            }
            1 -> {
                // Stores the Dp size converted to pixels.
                val size = value as DpSize
                val width = with(density) { size.width.roundToPx() }
                state.value = IntSize(width, with(density) { size.height.roundToPx() })
                return Unit
            }
            2 -> {
                val sourceCenter = `DragGestureDetectorKt$$ExternalSyntheticLambda2`(1, value as () -> Any?)
                val onSizeChanged = GamesWorkoutItemScreenLambda15(density, state, 1)
                val positionKey = MagnifierPositionInRoot
                return MagnifierElement(sourceCenter, onSizeChanged, FocusableNode.TraverseKey)
            }
            else -> {
                // Updates the state only when the Dp value differs.
                val dp = with(density) { (value as Int).toDp() }
                // For example, a value of 300 at density 2 gives 150.dp. The state must already
                // hold a Dp, or the cast in this comparison throws.
                if (dp != state.value as Dp) {
                    state.value = dp
                }
                return Unit
            }
        }
    }
}
