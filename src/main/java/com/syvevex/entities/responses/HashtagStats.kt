/*
 * Pairs an Open value with two nullable rank flags that Gson reads from matching JSON keys.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class HashtagStats(
        @SerializedName("open") val open: Open?,
        @SerializedName("hasStateRank") val hasStateRank: Boolean?,
        @SerializedName("allStateRank") val allStateRank: Boolean?
)
