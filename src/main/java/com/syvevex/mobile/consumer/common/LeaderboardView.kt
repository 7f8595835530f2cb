package com.syvevex.mobile.consumer.common

/**
 * The leaderboard "view" filter values that are not a workout: teams, affiliates, or both.
 */
enum class LeaderboardView(val value: String) {
    TEAM("team"),
    AFFILIATE("affiliate"),
    BOTH("both");

    /**
     * The lookup is exact and case-sensitive, so "Team" or "TEAM" gives null.
     */
    companion object {
        /**
         * The view with this filter value, or null for any other value (a workout number, say).
         */
        fun get(value: String): LeaderboardView? = entries.firstOrNull { it.value == value }
    }
}
