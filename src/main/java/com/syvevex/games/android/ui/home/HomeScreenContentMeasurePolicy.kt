/*
 * Measures and lays out the home screen's constraint-based content in a single pass. Each pass
 * first reads contentTracker. Then the measurer sizes all measurables against the constraint set
 * and collects their placeables into a fresh map. Then the pass reads remeasureRequesterState.
 * Finally it reports the measurer's size to layout, with a HomeScreenContentLayoutBlock that gets
 * the same measurer, measurables and map for placement. classId only changes the integer passed to
 * that block; the steps and their order are the same in every branch.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2

class HomeScreenContentMeasurePolicy(
  val contentTracker: MutableState<*>,
  val measurer: Measurer2,
  val constraintSet: ConstraintSetForInlineDsl,
  val remeasureRequesterState: MutableState<*>,
  val classId: Int,
) : MeasurePolicy {
  /**
   * Runs in a MeasureScope, so layoutDirection and layout come from the scope. The incoming
   * constraints go to performMeasure unchanged, and the size it returns becomes this node's
   * reported size.
   */
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult = when (classId) {
    0 -> {
      // Reading the states subscribes this measure pass to their changes.
      contentTracker.value
      // A new map is made for every pass, so no placeable from an earlier measurement is carried
      // into this one. LinkedHashMap keeps entries in the order they were inserted.
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      // performMeasure gets the empty map along with the constraint set and the measurables. The
      // returned size is the only value this branch reads from it; the filled map is read later by
      // the layout block, not here.
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      // The value is discarded and only the read matters. Because the read happens in the same
      // pass as performMeasure, any change to this state reruns the measurement even when the
      // constraints and measurables have not changed.
      remeasureRequesterState.value
      // The block is built here but runs later, during placement. layout gets no alignment lines
      // (emptyMap()) and the measurer's width and height, so the reported size and the placement
      // both come from the same performMeasure call.
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 0).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    // Same sequence as branch 0, but passes 1 to the block. Branches up to 10 differ only in that
    // integer.
    1 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 1).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    2 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 2).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    3 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 3).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    4 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 4).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    5 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 5).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    6 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 6).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    7 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 7).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    8 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 8).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    9 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 9).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    10 -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 10).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }

    else -> {
      contentTracker.value
      val placeableMap = LinkedHashMap<Measurable, Placeable>()
      val measurerSize = measurer.performMeasure(constraints, layoutDirection,
          constraintSet, measurables, placeableMap)
      remeasureRequesterState.value
      // Any classId outside 0 to 10 reaches this branch and passes 11 to the block. So classId 11,
      // 42 and -1 all give the same block argument, while 0 to 10 each pass their own value.
      HomeScreenContentLayoutBlock(measurer, measurables, placeableMap, 11).let { block ->
        layout(measurerSize.width, measurerSize.height, emptyMap(), block)
      }
    }
  }
}
