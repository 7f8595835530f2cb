/*
 * Labels leaderboard data kinds. Gson maps the uppercase keys, and UNKNOWN has no annotation.
 */
package com.syvevex.entities.responses;

import com.google.gson.annotations.SerializedName;

public enum LeaderboardDataType {

    @SerializedName("LEADERBOARD")
    LEADERBOARD,
    @SerializedName("ROSTER")
    ROSTER,
    @SerializedName("ASEARCH")
    ASEARCH,
    @SerializedName("ALBSTATS")
    ALBSTATS,
    @SerializedName("ATHDATA")
    ATHDATA,
    UNKNOWN
}
