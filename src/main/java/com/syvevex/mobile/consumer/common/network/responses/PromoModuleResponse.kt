/*
 * Holds a promo module decoded from JSON by kotlinx.serialization and turns it into the app's
 * PromoModule model through the DTO contract.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.PromoModule
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is non-null and has no default, so a payload that omits any key or sends null for
 * one fails to decode.
 */
@Serializable
data class PromoModuleResponse(
    val id: String,
    val name: String,
    val headline: String,
    val description: String,
    @SerialName("background_url")
    val backgroundUrl: String,
    @SerialName("image_url")
    val imageUrl: String,
    @SerialName("button_text")
    val buttonText: String,
    @SerialName("button_url")
    val buttonUrl: String
) : DTO {
    override fun toModel(): PromoModule {
        // Arguments are passed by position, so their order must match PromoModule's constructor
        // parameters.
        return PromoModule(
            id,
            name,
            headline,
            description,
            backgroundUrl,
            imageUrl,
            buttonText,
            buttonUrl
        )
    }
}
