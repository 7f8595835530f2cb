/*
 * Gson reads a list of Open entries and two rank flags, and any key missing from the JSON stays
 * null.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Stats(
    @field:SerializedName("open") val open: List<Open>?,
    @field:SerializedName("hasStateRank"
    ) val hasStateRank: Boolean?,
    @field:SerializedName("allStateRank") val allStateRank: Boolean?
)
