/*
 * Deserializes a leaderboard sponsor entry and copies each field unchanged into a
 * LeaderboardSponsor through the DTO contract.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.LeaderboardSponsor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding throws if any of the four is absent, unlike the nullable
 * home partner response.
 */
@Serializable
internal data class LeaderboardSponsorResponse(
    val year: Int,
    @SerialName("image") val imageUrl: String,
    @SerialName("url") val sponsorUrl: String,
    @SerialName("use_internal_browser") val useInternalBrowser: Boolean
) : DTO {
    override fun toModel(): LeaderboardSponsor {
        return LeaderboardSponsor(
            year = this.year,
            imageUrl = this.imageUrl,
            sponsorUrl = this.sponsorUrl,
            useInternalBrowser = this.useInternalBrowser
        )
    }
}
