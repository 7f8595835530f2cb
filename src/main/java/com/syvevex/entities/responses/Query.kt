/*
 * Gson-mapped query term of four nullable strings; Kotlin callers must pass all four, since none
 * has a default.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Query(
    @SerializedName("type") val type: String?,
    @SerializedName("value") val value: String?,
    @SerializedName("operator") val operator: String?,
    @SerializedName("label") val label: String?
)
