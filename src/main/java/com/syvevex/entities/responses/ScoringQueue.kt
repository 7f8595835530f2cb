/*
 * Carries the PRODUCTION and DEVELOPMENT strings that Gson reads from one JSON object.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class ScoringQueue(
    @field:SerializedName("PRODUCTION")
    val production: String,
    @field:SerializedName("DEVELOPMENT")
    val development: String
)
