package com.syvevex.mobile.consumer.common.ui

/**
 * Values a deep link can carry for the screen it opens.
 */
object DeepLinksHelper {
    /**
     * The action that asks the saved-workouts screen to remove a workout.
     */
    const val PREDICATE_ACTION_DELETE = "delete"
}
