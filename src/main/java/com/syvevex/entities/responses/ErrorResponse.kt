/*
 * Holds an error body parsed by Gson; the JSON key error_description fills description.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
        @SerializedName("error") val error: String? = null,
        @SerializedName("error_description") val description: String? = null
)
