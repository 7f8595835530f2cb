/*
 * Works as a no-argument callback that the filter dialog runs on submit to reload competition
 * workouts.
 */
package com.syvevex.games.android.ui.games.workouts

import com.syvevex.mobile.consumer.common.domain.GetWorkoutCompetitionsUseCase
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel

class OnFiltersSubmit(private val viewModel: CompetitionWorkoutsViewModel) : () -> Unit {
    override fun invoke() {
        // Skip reloading while a previous load is still running
        if (viewModel.loadWorkoutsJob?.isActive != true) {
            // The context is read when submit runs, not when the handler was built, so the reload
            // uses whatever context the view model holds at that moment.
            viewModel.loadWorkouts(GetWorkoutCompetitionsUseCase.Param.Selected(
                context = viewModel.context
            ), null)
        }
    }

}
