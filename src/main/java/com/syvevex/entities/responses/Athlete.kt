/*
 * Holds one athlete's record as Gson reads it from JSON, with each lowercase wire key mapped onto
 * a camelCase property by @SerializedName. Its scores list holds LegacyScore entries.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and keys
 * missing from the JSON keep these defaults: null for strings, 0 for highlight and division, and
 * an empty scores list.
 */
data class Athlete(
    @SerializedName("userid")
    val userId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("regionid")
    val regionId: String? = null,
    @SerializedName("affiliateid")
    val affiliateId: String? = null,
    @SerializedName("divisionid")
    val divisionId: String? = null,
    @SerializedName("highlight")
    val highlight: Int = 0,
    @SerializedName("age")
    val age: String? = null,
    @SerializedName("region")
    val region: String? = null,
    @SerializedName("height")
    val height: String? = null,
    @SerializedName("weight")
    val weight: String? = null,
    @SerializedName("profilepic")
    val profilePic: String? = null,
    @SerializedName("overallrank")
    val overallRank: String? = null,
    @SerializedName("overallscore")
    val overallScore: String? = null,
    @SerializedName("affiliate")
    val affiliate: String? = null,
    @SerializedName("division")
    val division: Int = 0,
    @SerializedName("scores")
    val scores: List<LegacyScore> = emptyList(),
    @SerializedName("nextstage")
    val nextStage: String? = null
)
