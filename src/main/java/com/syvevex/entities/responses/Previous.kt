/*
 * Gson-mapped link whose href and title default to null when absent.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Previous(
    @SerializedName("href") val href: String? = null,
    @SerializedName("title") val title: String? = null
)
