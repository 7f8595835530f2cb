/*
 * Pairs a Leaderboard.Row with a rank and score that are already held as strings.
 */
package com.syvevex.mobile.consumer.common.data.models

data class UserLeaderboardStats(
    val rank: String,
    val score: String,
    val row: Leaderboard.Row
)
