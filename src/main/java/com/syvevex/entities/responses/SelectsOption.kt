/*
 * Gson fills each nullable field from its matching JSON key, so a missing key leaves that field
 * null.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class SelectsOption(
    @field:SerializedName("value") val value: String?,
    @field:SerializedName("display") val display: String?,
    @field:SerializedName("regionalid") val regionalId: String?,
)
