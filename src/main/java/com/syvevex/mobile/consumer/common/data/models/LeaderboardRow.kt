package com.syvevex.mobile.consumer.common.data.models

/**
 * One entrant's row of a leaderboard page.
 */
typealias LeaderboardRow = Leaderboard.Row
