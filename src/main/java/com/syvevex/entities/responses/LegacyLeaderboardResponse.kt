/*
 * Gson model of one page of the legacy leaderboard response, mapping its lowercase JSON keys to
 * page counters and athletes.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class LegacyLeaderboardResponse(
    @SerializedName("currentpage")
    val currentPage: Int,
    @SerializedName("totalpages")
    val totalPages: Int,
    @SerializedName("qualifiedathletes")
    val qualifiedAthletes: Int,
    @SerializedName("athletes")
    val athletes: List<Athlete> = emptyList()
)
