/*
 * Holds only the result type for child-competition filtering: None, or Success with the children,
 * a label and an optional selected child.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.tables.Competition

object GetWorkoutFilterChildCompetitionsUseCase {
    sealed class Result {
        object None : Result()
        data class Success(
            val childCompetitions: ArrayList<Competition>,
            val childFilterLabel: String,
            val selectedChild: Competition?
        ) : Result()
    }

}
