/*
 * Works as a no-argument callback that opens the workouts filter dialog for a competition. The
 * dialog gets the view model's current filter context and a submit handler that reloads workouts.
 */
package com.syvevex.games.android.ui.games.workouts

import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.tables.Competition

class OnFiltersClicked(
    private val competition: Competition?,
    private val dialogViewModel: DialogViewModel,
    private val viewModel: CompetitionWorkoutsViewModel
) : () -> Unit {
    override fun invoke() {
        // With no competition, no dialog is added and the click does nothing.
        val targetCompetition = competition ?: return
        dialogViewModel.addDialog(DialogRoute.Filters.Workouts(
            competition = targetCompetition,
            competitionFilterContext = viewModel.context,
            onSubmit = OnFiltersSubmit(viewModel)
        ))
    }

}
