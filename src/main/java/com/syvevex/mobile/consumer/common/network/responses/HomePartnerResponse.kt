/*
 * Deserializes a home partner entry, where each JSON field may be absent, and maps it to a
 * Partner.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.Partner
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomePartnerResponse(
    val name: String? = null,
    @SerialName("logo_url") val logoUrl: String? = null,
    @SerialName("link_url") val linkUrl: String? = null
) {
    fun toModel(): Partner? {
        // Any single missing field yields null instead of a partial Partner.
        return if (name != null && logoUrl != null && linkUrl != null) {
            Partner(name, logoUrl, linkUrl)
        } else {
            null
        }
    }
}
