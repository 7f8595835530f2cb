package com.app.screens.leaderboard

/**
 * The older leaderboard list exists nowhere; the older version's models name only its item type.
 */
interface LeaderboardItems {
    /**
     * This is a marker type only, with no members for items to implement.
     */
    interface AthleteItem
}
