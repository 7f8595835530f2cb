/*
 * Holds an exercise name, value and unit as nullable strings mapped by Gson.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Exercise(
        @SerializedName("name") val name: String?,
        @SerializedName("value") val value: String?,
        @SerializedName("unit") val unit: String?
)
