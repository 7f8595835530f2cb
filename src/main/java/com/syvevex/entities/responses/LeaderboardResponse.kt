/*
 * Models a leaderboard page and, through its companion, either builds one from a legacy response
 * or swaps its ordinals. Both paths end in the same shape, with pagination, competition, rows and
 * ordinals.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class LeaderboardResponse(
    @SerializedName("sort") val sort: String? = null,
    @SerializedName("dataType") val dataType: LeaderboardDataType? = LeaderboardDataType.LEADERBOARD,
    @SerializedName("pagination") val pagination: Pagination?,
    @SerializedName("competition") val competition: Competition?,
    @SerializedName("leaderboardRows") val leaderboardRows: List<LeaderboardRow>?,
    @SerializedName("version") val version: String? = null,
    @SerializedName("ordinals") val ordinals: List<Ordinal>?,
) {
    companion object {
        /**
         * Returns a copy that keeps every other field and replaces only the ordinals.
         */
        fun fixOrdinals(response: LeaderboardResponse, ordinals: List<Ordinal>): LeaderboardResponse =
            response.copy(ordinals = ordinals)

        fun fromLegacy(
            legacy: LegacyLeaderboardResponse,
            competitionName: String,
            year: String,
            ordinals: List<Ordinal>
        ): LeaderboardResponse {
            // The legacy count of qualified athletes becomes the page's total competitors.
            val pagination = Pagination(
                totalPages = legacy.totalPages,
                currentPage = legacy.currentPage,
                totalCompetitors = legacy.qualifiedAthletes
            )
            // The caller's competition name is stored as the competition type.
            val competition = Competition(
                year = year,
                competitionType = competitionName
            )
            // Builds one row per legacy athlete, in the same order.
            val leaderboardRows = legacy.athletes.map { athlete ->
                LeaderboardRow.fromLegacy(athlete)
            }

            // sort and version stay null, and dataType keeps its LEADERBOARD default.
            return LeaderboardResponse(
                pagination = pagination,
                competition = competition,
                leaderboardRows = leaderboardRows,
                ordinals = ordinals
            )
        }
    }
}
