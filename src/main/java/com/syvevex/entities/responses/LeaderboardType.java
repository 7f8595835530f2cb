/*
 * Lists four leaderboard kinds that carry no values or serialization names.
 */
package com.syvevex.entities.responses;

public enum LeaderboardType {

    SINGLE_LEADERBOARD,
    CUSTOM_LEADERBOARD,
    NATIONAL_LEADERBOARD, DEFAULT_LEADERBOARD
}
