/*
 * Carries image metadata that Gson reads from url, alt_text, title_text, self, description and
 * styles, with every field nullable and defaulting to null.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Image(
    @SerializedName("url") val url: String? = null,
    @SerializedName("alt_text") val altText: String? = null,
    @SerializedName("title_text") val titleText: String? = null,
    @SerializedName("self") val self: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("styles") val styles: Styles? = null
)
