/*
 * Identifies workouts from a deep link by competition type or by competition id.
 */
package com.syvevex.mobile.consumer.common.ui.games.workouts

sealed class LoadWorkoutsFromDeepLink {
    data class ForCompetitionType(
        val type: String
    ) : LoadWorkoutsFromDeepLink()

    data class ForCompetitionId(
        val id: String
    ) : LoadWorkoutsFromDeepLink()
}
