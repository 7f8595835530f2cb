/*
 * Pairs a division id with its label, both typed as non-null strings.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Division(
    @SerializedName("id")
    val id: String,
    @SerializedName("label")
    val label: String
)
