/*
 * Builds the ViewState that follows a workout load, as a function from the previous state that can
 * be handed to a state update. The tier and workout item are read from their holders only when
 * invoke runs, so values written to them after construction still apply. The filter button is
 * shown only when there is more than one workout item.
 */
package com.syvevex.mobile.consumer.common.ui.games.workouts.item

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem
import com.syvevex.mobile.consumer.common.domain.GetCompetitionControlsUseCase
import com.syvevex.mobile.consumer.common.ui.games.workouts.item.CompetitionWorkoutItemViewModel.ViewState
import kotlin.jvm.internal.Ref

private class ViewStateUpdate(
    private val controls: List<*>,
    private val division: CompetitionWorkoutControl.Item.Division?,
    private val tier: Ref.ObjectRef<CompetitionWorkoutControl.Item.Tier?>,
    private val selectedWorkoutItem: Ref.ObjectRef<CompetitionWorkoutItem?>,
    private val workout: CompetitionWorkout?,
    private val workoutControls: List<*>,
    private val result: GetCompetitionControlsUseCase.Result,
    private val isSubmissionActive: Boolean,
    private val workoutItems: List<*>,
    private val rankLabel: String,
) : kotlin.Function1<ViewState, ViewState> {

    override fun invoke(prev: ViewState): ViewState {
        val metaData = controls.toList()
        val newSelectedTier = tier.element
        val newWorkoutItem = selectedWorkoutItem.element
        // Assumes the controls call succeeded; any other result fails this cast with an exception.
        val compControls = (result as GetCompetitionControlsUseCase.Result.Success).compControls
        val shouldShowFilterBtn = workoutItems.size > 1

        return prev.copy(
            workout = workout,
            workoutMetaData = metaData,
            selectedWorkoutItem = newWorkoutItem,
            selectedDivision = division,
            selectedTier = newSelectedTier,
            workoutLoading = false,
            workoutControls = workoutControls,
            compControls = compControls,
            isSubmissionActive = isSubmissionActive,
            showFilterButton = shouldShowFilterBtn,
            rankLabel = rankLabel
        )
    }
}
