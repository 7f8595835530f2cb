/*
 * Exposes one object as a one-argument function whose body is chosen by classId, which is fixed at
 * construction, so each instance always runs the same branch. Many branches turn on
 * testTagsAsResourceId for a semantics block. Others build a slide offset, constrain a layout
 * child, flip an integer's sign, pick a workout content transition, choose filled or outline
 * icons, or give display text for pickers. The caller must pass a value of the type the chosen
 * branch casts to.
 */
package com.syvevex.games.android.ui.settings

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

import com.syvevex.games.android.R
import com.syvevex.games.android.ui.main_site.workout.transitionSpec
import com.syvevex.games.android.util.fullHorizontal
import com.syvevex.mobile.consumer.common.data.models.BenchmarkPercentileCompareType
import com.syvevex.mobile.consumer.common.data.models.CountryAndState
import com.syvevex.mobile.consumer.common.data.models.Gender
import com.syvevex.mobile.consumer.common.ui.main_site.workout.MainSiteWorkoutContainerViewModel

/** Several one-argument lambda bodies in one class; [classId] picks the body to run. */
@OptIn(ExperimentalComposeUiApi::class)
class SettingsDrawerLambda4(val classId: Int) : (Any?) -> Any? {

    /**
     * Each branch casts value with an unchecked as, so a value of another type throws
     * ClassCastException. Any classId above 28 falls to else, which expects a
     * CountryAndState.State.
     */
    override fun invoke(value: Any?): Any? = when (classId) {
        // Turning on testTagsAsResourceId lets test tools outside Compose find nodes by their
        // testTag. The branch returns Unit because the lambda's result type is Any?.
        0 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        // For content 120 px tall this gives IntOffset(0, 240), which places it wholly below its
        // own bounds.
        1 -> {
            // Offset straight down by twice the content height
            IntOffset(0, (value as IntSize).height * 2)
        }
        2 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        3 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        4 -> {
            // Pins the child's top to the parent's top, then applies the shared horizontal helper.
            val scope = value as ConstrainScope
            scope.top.linkTo(scope.parent.top)
            scope.fullHorizontal()
            // fillToConstraints sizes the width from the child's horizontal constraints rather
            // than from its content, while the height still wraps the content.
            scope.width = Dimension.fillToConstraints
            scope.height = Dimension.wrapContent
            Unit
        }
        // Negates the input, so 40 becomes -40 and -15 becomes 15.
        5 -> -(value as Int)
        6 -> {
            val scope = value as AnimatedContentTransitionScope<*>
            // Both states are cast to ViewState.Success, so this branch only works between two
            // Success states. Branch 7 below runs the same code.
            transitionSpec(
                scope.initialState as MainSiteWorkoutContainerViewModel.ViewState.Success,
                scope.targetState as MainSiteWorkoutContainerViewModel.ViewState.Success
            )
        }
        7 -> {
            val scope = value as AnimatedContentTransitionScope<*>
            transitionSpec(
                scope.initialState as MainSiteWorkoutContainerViewModel.ViewState.Success,
                scope.targetState as MainSiteWorkoutContainerViewModel.ViewState.Success
            )
        }
        // Returns the Int unchanged, so an input of 40 stays 40.
        8 -> value as Int
        9 -> -(value as Int)
        10 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        11 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        12 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        // A true value selects the filled drawable and false the outline one. Branches 14 to 17
        // follow the same pattern for their own icons.
        13 -> if (value as Boolean) R.drawable.ic_home_filled else R.drawable.ic_home
        14 -> if (value as Boolean) R.drawable.ic_workout_filled else R.drawable.ic_workout
        15 -> if (value as Boolean) R.drawable.ic_my_results_filled else R.drawable.ic_my_results
        16 -> if (value as Boolean) R.drawable.ic_competitions_filled else R.drawable.ic_competitions
        17 -> if (value as Boolean) R.drawable.ic_athletes_filled else R.drawable.ic_athletes
        18 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        19 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        20 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        // Turns a compare type into its label text.
        21 -> (value as BenchmarkPercentileCompareType).displayName
        22 -> {
            // The cast only checks the type, so every BenchmarkPercentileCompareType gives true.
            value as BenchmarkPercentileCompareType
            true
        }
        23 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        24 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        25 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        26 -> {
            (value as SemanticsPropertyReceiver).testTagsAsResourceId = true
            Unit
        }
        // Gives the label text for a Gender value.
        27 -> (value as Gender).displayText
        // Gives a country's long name. Only classId 28 treats the value as a Country.
        28 -> (value as CountryAndState.Country).longName
        else -> (value as CountryAndState.State).longName
    }
}
