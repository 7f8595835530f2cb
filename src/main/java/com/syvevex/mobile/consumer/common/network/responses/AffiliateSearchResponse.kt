/*
 * Deserializes an affiliate search result made of an id and a name, and converts it into an
 * AffiliateSearch model through the DTO contract.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AffiliateSearch
import kotlinx.serialization.Serializable

@Serializable
data class AffiliateSearchResponse(
    val id: Int,
    val name: String
) : DTO {
    override fun toModel(): Any {
        return AffiliateSearch(
            id = id,
            name = name
        )
    }
}
