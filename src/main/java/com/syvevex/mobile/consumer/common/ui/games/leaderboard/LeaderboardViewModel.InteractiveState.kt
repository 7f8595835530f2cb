package com.syvevex.mobile.consumer.common.ui.games.leaderboard

/**
 * One-shot scroll request for the leaderboard UI; null means no scroll is pending.
 */
data class InteractiveState(
    /** Leaderboard row athlete id to scroll to when not null. */
    val scrollToAthleteById: String?,
)
