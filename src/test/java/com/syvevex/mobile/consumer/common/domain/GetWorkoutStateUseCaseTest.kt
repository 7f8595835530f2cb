/*
 * Checks how GetWorkoutStateUseCase classifies a workout by its start and end dates, given in
 * epoch seconds, against the current time. Each state carries a time in milliseconds as a Double.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.WorkoutState
import com.syvevex.mobile.consumer.tables.Competition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GetWorkoutStateUseCaseTest {
    private val competition = Competition(
        "a", "1a", null, "Open", "open", 2024, true, "open", null, null, null, null,
        "The Open", null, "provider", "1", null, false, null, null, null, null,
    )

    /**
     * Only the dates vary between calls, and every other field stays null or fixed.
     */
    private fun workout(start: Long?, end: Long?) = CompetitionWorkout(
        "w", competition, null, null, null, null, null, null, null, null, null, null, null, null, null,
        start_date = start, end_date = end, workout_index = 1, internal_name = "w1",
    )

    @Test
    fun workoutIsPastFutureOpenOrUnknownByItsDates() {
        // "now" is in seconds, to match start_date and end_date.
        val now = System.currentTimeMillis() / 1000
        // When both dates have passed, the result is Past with the end time: (now - 10) * 1000.0
        // ms.
        assertEquals(WorkoutState.Past((now - 10) * 1000.0), GetWorkoutStateUseCase(workout(now - 100, now - 10)))
        // When both dates lie ahead, the result is Future with the start time.
        assertEquals(WorkoutState.Future((now + 100) * 1000.0), GetWorkoutStateUseCase(workout(now + 100, now + 200)))
        // When start has passed and end lies ahead, the result is Present with the end time.
        assertEquals(WorkoutState.Present((now + 200) * 1000.0), GetWorkoutStateUseCase(workout(now - 100, now + 200)))
        // Without an end date there is no state at all.
        assertNull(GetWorkoutStateUseCase(workout(now - 100, null)))
    }
}
