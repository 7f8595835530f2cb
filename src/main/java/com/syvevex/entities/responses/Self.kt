/*
 * Holds an optional href and title, each null when its key is absent.
 */
package com.syvevex.entities.responses

import com.google.gson.annotations.SerializedName

data class Self(
    @field:SerializedName("href") val href: String? = null,
    @field:SerializedName("title") val title: String? = null
)
