/*
 * Restart lambda for Content: it holds every argument of one Content call and, when invoked, calls
 * Content again with those arguments and the given composer. Its flags come from
 * Updater.updateChangedFlags(1) rather than from the i argument, so each restart forwards the same
 * flags.
 */
package com.syvevex.games.android.ui.games.workouts

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.Updater
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutWithState
import com.syvevex.mobile.consumer.tables.Competition

internal class GamesWorkoutsScreenLambda9(
    private val `$selectedCompetition`: Competition?,
    private val `$workouts`: List<CompetitionWorkoutWithState>,
    private val `$onWorkoutClicked`: Function1<CompetitionWorkout?, Unit>,
    private val `$pagerState`: PagerState,
    private val `$currentWorkoutsType`: Boolean,
    private val `$onFiltersClicked`: Function0<Unit>,
    private val `$isDarkModeEnabled`: Boolean,
    changed: Int,
) : Function2<ComposerImpl, Int, Unit> {
    override fun invoke(composer: ComposerImpl, i: Int) {
        val updateChangedFlags = Updater.updateChangedFlags(1)
        Content(`$selectedCompetition`, `$workouts`, `$onWorkoutClicked`, `$pagerState`, `$currentWorkoutsType`, `$onFiltersClicked`, `$isDarkModeEnabled`, composer, updateChangedFlags)
    }
}
