/*
 * Bound function reference for the screen's filters action. When invoked with a known competition,
 * it builds a workouts filters dialog route and queues it on the dialog view model. The route gets
 * the competition, the workouts view model's context and a callback object built around that view
 * model.
 */
package com.syvevex.games.android.ui.games.workouts

import com.syvevex.mobile.consumer.common.ui.dialog.DialogViewModel
import com.syvevex.mobile.consumer.common.ui.games.workouts.CompetitionWorkoutsViewModel
import com.syvevex.mobile.consumer.common.ui.routing.DialogRoute
import com.syvevex.mobile.consumer.tables.Competition
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics

internal class GamesWorkoutsScreenFiltersClick(
    private val `$competition`: Competition?,
    private val `$dialogViewModel`: DialogViewModel,
    private val `$viewModel`: CompetitionWorkoutsViewModel,
) : FunctionReferenceImpl(
    0,
    Intrinsics.Kotlin::class.java,
    "onFiltersClicked",
    "GamesWorkoutsScreen\$onFiltersClicked(Lcom/syvevex/mobile/consumer/tables/Competition;Lcom/syvevex/mobile/consumer/common/ui/dialog/DialogViewModel;Lcom/syvevex/mobile/consumer/common/ui/games/workouts/CompetitionWorkoutsViewModel;)V",
    0,
), Function0<Unit> {
    override fun invoke() {
        val competition = `$competition`
        // Filters can only be shown once a competition is known
        if (competition != null) {
            val model = `$viewModel`
            val dialog = DialogRoute.Filters.Workouts(competition, model.context,
                    `GamesWorkoutsScreenKt$GamesWorkoutsScreen$onFiltersClicked$1`(model))
            `$dialogViewModel`.addDialog(dialog)
        }
    }
}
