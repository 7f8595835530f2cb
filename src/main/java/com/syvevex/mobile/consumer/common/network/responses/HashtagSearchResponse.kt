/*
 * Decodes a hashtag search result and copies its id and label unchanged into the HashtagSearch
 * model.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.HashtagSearch
import kotlinx.serialization.Serializable

@Serializable
data class HashtagSearchResponse(
    val id: Int,
    val label: String
) : DTO {
    override fun toModel() = HashtagSearch(
        id = id,
        label = label
    )
}
