package com.syvevex.mobile.consumer.common.data.models

/** A single rank, name and score row of a leaderboard card. */
data class LeaderboardCardRow(
    val rank: String,
    val name: String,
    val score: String,
)
