package com.syvevex.mobile.consumer.common.ui.games.workouts.item

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem
import com.syvevex.mobile.consumer.common.data.models.Leaderboard
import com.syvevex.mobile.consumer.common.data.models.LeaderboardMetaData
import com.syvevex.mobile.consumer.tables.Competition

class CompetitionWorkoutItemViewModel {
    /**
     * Immutable snapshot of the screen; updates replace it through copy rather than mutating
     * fields.
     */
    data class ViewState(
        val workoutLoading: Boolean,
        val workout: CompetitionWorkout?,
        val workoutMetaData: List<*>,
        val selectedWorkoutItem: CompetitionWorkoutItem?,
        val selectedDivision: CompetitionWorkoutControl.Item.Division?,
        val selectedTier: CompetitionWorkoutControl.Item.Tier?,
        val leaderboard: Leaderboard?,
        val leaderboardLoading: Boolean,
        val leaderboardError: String?,
        val competition: Competition?,
        val filters: Map<*, *>?,
        val lbMetaData: LeaderboardMetaData?,
        val workoutControls: List<*>,
        val error: String?,
        val compControls: CompetitionControls?,
        val leaderboardPills: List<*>?,
        val isSubmissionActive: Boolean,
        val showFilterButton: Boolean,
        val lbSubtitle: String?,
        val rankLabel: String,
        val selectedDivisionOptions: Map<*, *>
    )

    /**
     * shadowSelectedDivisionOptions is the one var here, so it can be reassigned after the object
     * is built while workoutControls keeps its LinkedHashMap insertion order.
     */
    data class NewDivisionData(
        val workoutControls: LinkedHashMap<*, *>,
        var shadowSelectedDivisionOptions: Map<*, *>
    )

}
