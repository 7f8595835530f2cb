/*
 * Holds four optional image strings keyed logo_x2, logo, hero and hero_thumb, each null when its
 * key is absent.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Styles(
    @field:SerializedName("logo_x2") val logoX2: String? = null,
    @field:SerializedName("logo")
    val logo: String? = null,
    @field:SerializedName("hero") val hero: String? = null,
    @field:SerializedName("hero_thumb") val heroThumb: String? = null
)
