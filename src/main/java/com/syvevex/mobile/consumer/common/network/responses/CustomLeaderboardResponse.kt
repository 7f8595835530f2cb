/*
 * Decodes a custom leaderboard JSON object, reading the competition and URL fields from snake_case
 * keys, and turns it into the CustomLeaderboard model through toModel.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.CustomLeaderboard
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CustomLeaderboardResponse(
    val id: Int,
    val identifier: String,
    val name: String,
    @SerialName("competition_name")
    val competitionName: String,
    @SerialName("competition_year")
    val competitionYear: String,
    @SerialName("leaderboard_url")
    val leaderboardUrl: String
) : DTO {
    /**
     * The numeric id is decoded but not carried over; only the five string fields reach the model.
     */
    override fun toModel() = CustomLeaderboard(
        competitionYear = competitionYear,
        leaderboardUrl = leaderboardUrl,
        identifier = identifier,
        name = name,
        competitionName = competitionName
    )
}
