/*
 * Maps the team-competitions payload into TeamCompetitions models. Each team, its nested
 * competition and its scores are converted through their own toModel calls, and the resulting
 * lists are copied into ArrayLists.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.TeamCompetitions

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TeamCompetitionsResponse(
    val competitions: List<TeamCompetitionResponse>
) : DTO {
    override fun toModel(): TeamCompetitions = TeamCompetitions(
        competitions = ArrayList(this.competitions.map { competitionResponse ->
            competitionResponse.toModel()
        })
    )

    /**
     * scores defaults to an empty list when the field is absent from the payload, so toModel then
     * yields an empty score list.
     */
    @Serializable
    data class TeamCompetitionResponse(
        val name: String,
        @SerialName("captain_user_id") val captainUserId: Int,
        val competition: CompetitionResponse,
        val scores: List<ScoreResponse> = emptyList(),
    ) : DTO {
        override fun toModel(): TeamCompetitions.TeamCompetition {
            return TeamCompetitions.TeamCompetition(
                name = this.name,
                captainUserId = this.captainUserId,
                competition = competition.toModel(),
                scores = ArrayList(this.scores.map { score -> score.toModel() })
            )
        }
    }
}
