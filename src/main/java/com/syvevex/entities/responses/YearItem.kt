package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

/**
 * One entry of a workout's "year" list, shaped like the other taxonomy items (PhaseItem, Division).
 */
data class YearItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("label") val label: String? = null
)
