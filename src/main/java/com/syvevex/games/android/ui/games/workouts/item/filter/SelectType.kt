package com.syvevex.games.android.ui.games.workouts.item.filter

/**
 * Which list a select of the workout filters opens in the sheet.
 */
enum class SelectType {
    /**
     * Division and tier are the two filters the workout header shows.
     */
    DIVISION,
    TIER,
}
