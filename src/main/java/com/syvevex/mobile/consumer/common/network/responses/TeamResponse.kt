/*
 * Carries one team record from the network and turns it into the Team model; toModel copies every
 * field unchanged, so the SerialName mappings are the only difference between the two shapes.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.Team
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A team the athlete captains in one competition; identifier is "{teamId}-{competition identifier}".
 */
@Serializable
data class TeamResponse(
    val id: Int,
    @SerialName("team_id") val teamId: Int,
    val identifier: String,
    @SerialName("captain_id") val captainId: Int,
    @SerialName("competition_identifier") val competitionIdentifier: String,
    val name: String,
) : DTO {
    override fun toModel(): Team = Team(
        id = id,
        teamId = teamId,
        identifier = identifier,
        captainId = captainId,
        competitionIdentifier = competitionIdentifier,
        name = name
    )
}
