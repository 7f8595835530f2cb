/*
 * Holds one custom leaderboard as Gson reads it from JSON, with each property bound to a JSON key
 * through @SerializedName; query nests a list of Query entries.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

/**
 * Every property is nullable, so a key missing from the JSON leaves null; leaderboardUrl is the
 * only property whose Kotlin name differs from its snake_case key.
 */
data class CustomLeaderboard(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("identifier")
    val identifier: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("highlight")
    val highlight: Int?,
    @SerializedName("query")
    val query: List<Query>?,
    @SerializedName("competition_name")
    val competition_name: String?,
    @SerializedName("competition_year")
    val competition_year: String?,
    @SerializedName("competition_id")
    val competition_id: Int?,
    @SerializedName("leaderboard_url")
    val leaderboardUrl: String?,
    @SerializedName("user_id")
    val user_id: Int?,
    @SerializedName("created")
    val created: ZonedDateTime?,
    @SerializedName("modified")
    val modified: ZonedDateTime?

)
