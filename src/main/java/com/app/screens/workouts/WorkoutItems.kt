package com.app.screens.workouts

/**
 * The older workout list exists nowhere; the older version's models name only its item type.
 */
interface WorkoutItems {
    /**
     * This is a marker type only, with no members for items to implement.
     */
    interface WorkoutItem
}
