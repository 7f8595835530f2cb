/*
 * Maps a phase entry with a required id and label and an optional description.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class PhaseItem(
    @SerializedName("id") val id: String,
    @SerializedName("label") val label: String,
    @SerializedName("description") val description: String? = null
)
