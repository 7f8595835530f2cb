/*
 * Runs a once-per-second countdown to a submission end date and publishes it as view state.
 * startTimer is an extension on the caller's CoroutineScope, so it runs inside whichever coroutine
 * launches it. It reads isSubmissionActive from a CompetitionWorkoutItemViewModel state to decide
 * when to stop.
 */
package com.syvevex.mobile.consumer.common.ui.games.workouts.item

import com.syvevex.mobile.consumer.common.data.models.Countdown
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel

import korlibs.time.DateTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class WorkoutItemCounterViewModel : CommonViewStateViewModel<WorkoutItemCounterViewModel.ViewState>(
        ViewState(
                countdownLoaded = false,
                countdown = null
        )
) {

    /**
     * countdownLoaded turns true on the first pass of the timer whether a countdown or null is
     * published. A null countdown with countdownLoaded true therefore means submission is
     * inactive, not that nothing has been computed yet.
     */
    data class ViewState(
            val countdownLoaded: Boolean,
            val countdown: Countdown?
    )

    var startTimerJob: Job? = null

    // Publishes the remaining time once per second until the scope ends or submission closes
    suspend fun CoroutineScope.startTimer(
            state: CompetitionWorkoutItemViewModel.ViewState,
            endDate: DateTime
    ) {
        while (isActive) {
            val now = DateTime.now()

            if (!state.isSubmissionActive) {
                _viewState.value = _viewState.value.copy(countdown = null, countdownLoaded = true)
                // cancelChildren cancels the other children of the context's Job, not this loop
                // itself; the break is what ends the loop.
                coroutineContext.cancelChildren()
                break
            }

            // Example: 93784 seconds gives 1 day, leaving 7384, which gives 2 hours, leaving 184,
            // which gives 3 minutes and 4 seconds. Once endDate has passed, totalSeconds is
            // negative, and truncating division makes every field zero or negative.
            val totalSeconds = (endDate - now).seconds.toInt()
            val days = totalSeconds / 86400
            val dayRemainder = totalSeconds % 86400
            val hours = dayRemainder / 3600
            val hourRemainder = dayRemainder % 3600
            val minutes = hourRemainder / 60
            val seconds = hourRemainder % 60

            val newState = _viewState.value.copy(
                    countdown = Countdown(
                            days = days,
                            hours = hours,
                            minutes = minutes,
                            seconds = seconds
                    ), countdownLoaded = true
            )

            _viewState.value = newState

            // Besides the isActive check, this delay is where cancellation of the surrounding
            // scope takes effect.
            delay(1000L)
        }
    }
}
