/*
 * Removes the first pending changed workout through the view model and shows a general failure
 * toast when that does not succeed.
 */
package com.syvevex.games.android.ui.home

import com.syvevex.games.android.ui.main.MainActivity
import com.syvevex.games.android.util.toast
import com.syvevex.mobile.consumer.common.ui.home.base.HomeStoriesSectionViewModel
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import kotlin.jvm.internal.Ref

internal class HomeRemoveWorkoutAction(
    private val homeStoriesSectionViewModel: Ref.ObjectRef<HomeStoriesSectionViewModel?>,
    private val activity: MainActivity,
    private val strings: LocalizedString
) {
    suspend operator fun invoke() {
        // status is true when there are no pending workouts, is removeSavedWorkout's result
        // otherwise, and is false when there is no view model; only false leads to the toast.
        val status = homeStoriesSectionViewModel.element?.let {
            it._interactiveState.value
                .pendingChangedWorkouts
                .firstOrNull()?.let { workout ->
                    it.removeSavedWorkout(workout)
                } ?: true
        } ?: false

        if (!status) {
            val generalFailText = strings.get(LocalizedStringKey.GENERAL_FAIL_TEXT)
            activity.toast(generalFailText)
        }
    }
}
