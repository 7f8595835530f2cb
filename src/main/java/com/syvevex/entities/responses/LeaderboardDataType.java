package com.syvevex.entities.responses;

import c.k.c.y.b;

/**
 * UNKNOWN has no serialized name, so it is never produced from a named JSON value.
 */
public enum LeaderboardDataType {

    @b("LEADERBOARD")
    LEADERBOARD,
    @b("ROSTER")
    ROSTER,
    @b("ASEARCH")
    ASEARCH,
    @b("ALBSTATS")
    ALBSTATS,
    @b("ATHDATA")
    ATHDATA,
    UNKNOWN
}
