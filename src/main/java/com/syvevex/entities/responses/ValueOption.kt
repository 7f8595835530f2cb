/*
 * Holds optional state, country and citizenship strings, plus a stringValue with no
 * SerializedName, so its JSON key follows the Gson instance's field naming policy.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class ValueOption(
    @field:SerializedName("state") val state: String? = null,
    @field:SerializedName("country") val country: String? = null,
    @field:SerializedName("citizenship") val citizenship: String? = null,
    val stringValue: String? = null,
)
