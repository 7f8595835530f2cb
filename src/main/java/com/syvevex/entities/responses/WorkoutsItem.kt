/*
 * Describes one workout with its id, type, steps text and a list of Division entries, each null
 * when absent.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class WorkoutsItem(
    @field:SerializedName("division") val division: List<Division>? = null,
    @field:SerializedName("id") val id: String? = null,
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("steps") val steps: String? = null
)
