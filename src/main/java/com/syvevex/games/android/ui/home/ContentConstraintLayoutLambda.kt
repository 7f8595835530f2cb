/*
 * Lays out the children of a constraint layout once their placeables exist. Invoking it with a
 * Placeable.PlacementScope hands that scope, together with the stored measurables and placeable
 * map, to the measurer's performLayout.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2
import kotlin.jvm.internal.Lambda

/**
 * The measurer, measurables and placeable map are fixed when the object is built and are only read
 * afterwards. The Lambda base is given arity 1 to match the single scope argument.
 */
class ContentConstraintLayoutLambda(
    val measurer: Measurer2,
    val measurables: List<*>,
    val placeableMap: LinkedHashMap<*, *>,
    val classId: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(obj: Any?) {
        // The untyped argument must be a Placeable.PlacementScope. Anything else, null included,
        // throws here before any layout work starts.
        val placementScope = obj as Placeable.PlacementScope
        when (classId) {
            0 -> measurer.performLayout(placementScope, measurables, placeableMap)
            1 -> measurer.performLayout(placementScope, measurables, placeableMap)
            2 -> measurer.performLayout(placementScope, measurables, placeableMap)
            3 -> measurer.performLayout(placementScope, measurables, placeableMap)
            4 -> measurer.performLayout(placementScope, measurables, placeableMap)
            5 -> measurer.performLayout(placementScope, measurables, placeableMap)
            6 -> measurer.performLayout(placementScope, measurables, placeableMap)
            7 -> measurer.performLayout(placementScope, measurables, placeableMap)
            8 -> measurer.performLayout(placementScope, measurables, placeableMap)
            9 -> measurer.performLayout(placementScope, measurables, placeableMap)
            10 -> measurer.performLayout(placementScope, measurables, placeableMap)
            else -> measurer.performLayout(placementScope, measurables, placeableMap)
        }
    }
}
