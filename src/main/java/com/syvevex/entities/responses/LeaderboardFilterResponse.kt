/*
 * Holds one leaderboard filter as read through Gson's SerializedName keys, and derives its sort
 * columns by walking the nested controls tree down to the sort control. For sanctionals filters,
 * the walk first passes through the sanctional branch that matches the caller's value.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

data class LeaderboardFilterResponse(
    @SerializedName("id") val id: String,
    @SerializedName("identifier") val identifier: String,
    @SerializedName("name") val name: String,
    @SerializedName("year") val year: String,
    @SerializedName("active") var active: String,
    @SerializedName("leaderboard_url") val leaderboardUrl: String?,
    @SerializedName("config") val config: Config?,
    @SerializedName("type") val type: String,
    @SerializedName("start_date") val startDate: ZonedDateTime?,
    @SerializedName("end_date") val endDate: ZonedDateTime?,
    @SerializedName("age_cutoff_date") val ageCutoffDate: String,
    @SerializedName("parent_competition_id") val parentCompetitionId: String?,
    @SerializedName("controls") val controls: List<Control>? = emptyList(),
    @SerializedName("featured") val featured: String = "0",
) {
    /**
     * Returns null when a safe-call link meets a null controls or data list, or when no sanctional
     * item has the given value. A missing sanctional, division or sort control makes first throw
     * NoSuchElementException instead.
     */
    fun getOrdinals(sanctional: String? = null): List<Ordinal>? {
        // A filter whose type isn't sanctionals, or a null sanctional, takes the else path, which
        // starts at the top-level division control.
        return when {
            // Sort controls are gathered from the controls of every division item and flattened,
            // and only the first one named sort is used. Example: sort data values 0, 1 and 2 give
            // two ordinals, 1 and 2, each with its display text as the column name.
            type == "sanctionals" && sanctional != null -> controls?.first { it.configName == "sanctional" }
                ?.data
                ?.filter { it.value == sanctional }
                ?.firstOrNull()
                ?.controls
                ?.first { it.configName == "division" }
                ?.data
                ?.flatMap { it.controls ?: emptyList() }
                ?.first { it.configName == "sort" }
                ?.data
                ?.filter { it.value != "0" }
                ?.map { Ordinal(ordinal = it.value, columnName = it.display) }
                ?.toList()

            else ->controls?.first { it.configName == "division" }
                ?.data
                ?.flatMap { it.controls ?: emptyList() }
                ?.first { it.configName == "sort" }
                ?.data
                ?.filter { it.value != "0" }
                ?.map { Ordinal(ordinal = it.value, columnName = it.display) }
                ?.toList()
        }
    }
}
