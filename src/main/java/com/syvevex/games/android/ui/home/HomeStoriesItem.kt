/*
 * Renders one card of the home stories section and gives it a click handler that saves or unsaves
 * the card's workout. Whether a click saves is decided from the section's saved-workout lookup at
 * click time. Saving goes through toggleWorkoutSaveStatus and shows a toast on failure. Unsaving
 * toggles the workout in the section's pendingChangedWorkouts list and resets saving flags. Every
 * click, whatever the coroutine's outcome, appends a (card, isSaving) pair to the shared
 * changedWorkoutCards state.
 */
package com.syvevex.games.android.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.util.toast
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class HomeStoriesItem(
    private val section: HomeStoriesSectionViewModel,
    private val card: HomeCard,
    private val index: Int,
    private val lastPosition: Int,
    private val coroutineScope: CoroutineScope,
    private val activity: MainActivity,
    private val strings: LocalizedString,
    private val changedWorkoutCards: MutableState<MutableList<Pair<HomeCard, Boolean>>>
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Read during composition for display; the click handler repeats the lookup so it acts on
        // the state at click time rather than at the last recomposition.
        val savedWorkout = section.getSavedWorkout(card)
        // Remembered so the handler keeps one identity across recompositions while these four
        // inputs stay equal; the card arrives as the lambda's argument instead of being captured,
        // so a changed card needs no new lambda.
        val onClickComposed2 = remember(section, coroutineScope, activity, strings) {
            { card: HomeCard ->
                val savedWorkout = section.getSavedWorkout(card)
                // No saved workout yet means this click saves the card
                val isSaving = savedWorkout == null

                // UNDISPATCHED starts the body immediately on the calling thread, up to its first
                // suspension, instead of after a dispatch, so it begins before the
                // changedWorkoutCards update below.
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                    if (isSaving) {
                        // When card.saving is already true the click does nothing here, so
                        // repeated taps during a save do not call the toggle again.
                        if (!card.saving) {
                            // savedWorkout is null on this path; a false result shows the
                            // localized general failure text as a toast.
                            val savedResult = section.toggleWorkoutSaveStatus(card, savedWorkout)
                            if (!savedResult) {
                                val text = strings.get(LocalizedStringKey.GENERAL_FAIL_TEXT)
                                activity.toast(text)
                            }
                        }
                    } else {
                        savedWorkout?.let {
                            // A snapshot copy taken before the state update, so the loop below
                            // walks the list as it was, without the workout just added.
                            var pending = section.interactiveState.value.pendingChangedWorkouts.toMutableList()
                            // A second unsave click on a pending workout cancels it: it is removed
                            // from the pending list and its saving status is cleared.
                            if (pending.contains(it)) {
                                section.updateInteractiveState { prev ->
                                    prev.copy(pendingChangedWorkouts = prev.pendingChangedWorkouts - it)
                                }
                                section.updateCardSavingStatus(it, false)
                            } else {
                                section.updateInteractiveState { prev ->
                                    prev.copy(pendingChangedWorkouts = pending + it)
                                }
                                // Other pending workouts not marked deleting get their saving
                                // status cleared on the section's default dispatcher; e.g. with
                                // pending [A, B] where B is deleting, unsaving C adds C and clears
                                // only A.
                                pending.forEach {
                                    if (it != savedWorkout && !it.deleting) {
                                        section.launch(section.dispatchers.default) {
                                            section.updateCardSavingStatus(it, false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Assigning a new list rather than mutating in place gives the MutableState a new
                // value so observers see the change; this runs on every click, without waiting for
                // the coroutine to finish.
                changedWorkoutCards.value = changedWorkoutCards.value.toMutableList().apply { add(Pair(card, isSaving)) }
            }
        }

        HomeStoriesSection(
            section,
            card, savedWorkout,
            index,
            lastPosition,
            onClickComposed2
        )
    }
}
