/*
 * Picks the workout item that matches both a division and a tier.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkout
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutControl
import com.syvevex.mobile.consumer.common.data.models.CompetitionWorkoutItem

object GetWorkoutItemFromDivisionAndTierUseCase {
    operator fun invoke(
        workout: CompetitionWorkout,
        division: CompetitionWorkoutControl.Item.Division,
        selectedTier: CompetitionWorkoutControl.Item.Tier
    ): CompetitionWorkoutItem? {
        // Returns the first item where any division's cfwebDivisionId equals division.value and
        // the type equals the tier's type. Returns null when workouts is null or nothing matches.
        return workout.workouts?.firstOrNull { item ->
            item.divisions.any { divisionFetch ->
                divisionFetch.cfwebDivisionId == division.value
            } && item.type == selectedTier.type
        }
    }
}
