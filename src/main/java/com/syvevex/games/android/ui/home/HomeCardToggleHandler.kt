/*
 * Handles a card's toggle: true navigates to the workout by the card's objectId, and false undoes
 * the most recent change. The undo path pops the last entry of changedWorkoutCardsDelegate. For a
 * WOD card, it also clears the deleting flag on the matching saved workout, writes the saved list
 * and a pending list without that workout back into the view model's _interactiveState, and resets
 * the card's saving status. Both holders are shared objects, so these writes are seen by anything
 * holding the same MutableState or Ref.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.runtime.MutableState
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager
import kotlin.jvm.internal.Ref

internal class HomeCardToggleHandler(
    private val router: RouterManager,
    private val homeStoriesSectionViewModel: Ref.ObjectRef<HomeStoriesSectionViewModel?>,
    private val changedWorkoutCardsDelegate: MutableState<MutableList<Pair<HomeCard, Boolean>>>
) : Function2<HomeCard, Boolean, Unit> {
    override fun invoke(card: HomeCard, state: Boolean) {

        card.objectId.also {
            if (state) {
                router.navigateToMainSiteWorkout(it.toString())
            } else {

                // Undo: drop the last changed card and restore the workout's saved state
                if (changedWorkoutCardsDelegate.value.isNotEmpty()) {

                    // Assigns a new list rather than mutating in place, so the state change is
                    // observed. remove(last()) drops the first element equal to the last one,
                    // which need not be this card.
                    changedWorkoutCardsDelegate.value = changedWorkoutCardsDelegate.value.toMutableList().apply {
                        remove(last())
                    }


                    homeStoriesSectionViewModel.element?.apply {
                        // Only WOD cards with at least one saved workout restore view model state;
                        // otherwise the undo list is trimmed and the view model is left unchanged.
                        if (card.isWod && _interactiveState.value.savedWorkouts.isNotEmpty()) {
                            val savedWorkouts = _interactiveState.value.savedWorkouts.toMutableList()
                            // Here it is the card's objectId; if no saved workout has that id,
                            // nothing further changes.
                            savedWorkouts.firstOrNull { workout ->
                                workout.objectId == it
                            }?.also { workoutToRemove ->
                                savedWorkouts.forEach {
                                    // Every saved entry sharing the id is cleared, and
                                    // updateCardViewState runs once per match.
                                    if (it.objectId == workoutToRemove.objectId) {
                                        it.deleting = false
                                        updateCardViewState(card, false)
                                    }
                                }

                                val state = _interactiveState.value

                                _interactiveState.value = state.copy(
                                    savedWorkouts = savedWorkouts
                                )

                                // This second write reads back the first, so the new savedWorkouts
                                // list survives when the workout is removed from
                                // pendingChangedWorkouts.
                                _interactiveState.value = _interactiveState.value
                                    .copy(
                                        pendingChangedWorkouts = _interactiveState
                                            .value
                                            .pendingChangedWorkouts
                                            .minus(workoutToRemove),
                                    )


                                updateCardSavingStatus(
                                    savedWorkout = workoutToRemove,
                                    saving = false
                                )

                            }
                        }
                    }
                }
            }
        }
    }
}
