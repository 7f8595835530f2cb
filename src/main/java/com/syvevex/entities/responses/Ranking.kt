/*
 * Holds a Gson-mapped ranking entry: paging counters, division and region fields, an overall rank
 * and score, and a list of Score entries.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys overallRank and overallScore are read into the shorter names rank and score, and
 * scores defaults to an empty list rather than null.
 */
data class Ranking(
    @SerializedName("currentPage") val currentPage: Int? = null,
    @SerializedName("divisionId") val divisionId: String? = null,
    @SerializedName("divisionName") val divisionName: String? = null,
    @SerializedName("totalPages") val totalPages: Int? = null,
    @SerializedName("affiliateId") val affiliateId: Int? = null,
    @SerializedName("regionName") val regionName: String? = null,
    @SerializedName("overallRank") val rank: String? = null,
    @SerializedName("overallScore") val score: String? = null,
    @SerializedName("totalAthletes") val totalAthletes: Int? = null,
    @SerializedName("scores") val scores: List<Score>? = emptyList(),
    @SerializedName("name") val name: String? = null,
    @SerializedName("countryCode") val countryCode: String? = null,
    @SerializedName("id") val id: String? = null
)
