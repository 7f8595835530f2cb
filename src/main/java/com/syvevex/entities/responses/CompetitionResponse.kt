/*
 * Carries a competition record from a response, mapping snake_case JSON keys to camelCase
 * properties. Only startDate and endDate are nullable, and they are ZonedDateTime values; every
 * other field, including year and active, is a non-null String.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName
import org.threeten.bp.ZonedDateTime

data class CompetitionResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("identifier")
    val identifier: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("year")
    val year: String,
    @SerializedName("active")
    val active: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("age_cutoff_date")
    val ageCutoffDate: String,
    @SerializedName("start_date")
    val startDate: ZonedDateTime?,
    @SerializedName("end_date")
    val endDate: ZonedDateTime?,
    @SerializedName("parent_competition_id")
    val parentCompetitionId: String
)
