/*
 * Deserializes an athlete's competitions and maps them to AthleteCompetitions models, copying each
 * entry's competition, division, optional team and region, and scores. Missing competitions or
 * scores lists decode as empty, and a team without is_team_captain decodes it as false. A missing
 * first_name, last_name, competition or division fails decoding of the whole response.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The competitions an athlete entered; scores only come with "expand=scores".
 */
@Serializable
data class AthleteCompetitionsResponse(
    val competitions: List<AthleteCompetitionResponse> = emptyList(),
) : DTO {
    override fun toModel(): AthleteCompetitions =
        AthleteCompetitions(ArrayList(competitions.map { it.toModel() }))

    @Serializable
    data class AthleteCompetitionResponse(
        @SerialName("first_name") val firstName: String,
        @SerialName("last_name") val lastName: String,
        val competition: CompetitionResponse,
        val division: DivisionResponse,
        val team: TeamResponse? = null,
        val region: RegionResponse? = null,
        val scores: List<ScoreResponse> = emptyList(),
    ) : DTO {
        // Team and region stay null when absent; the nested competition and each score are mapped
        // through their own toModel.
        override fun toModel(): AthleteCompetitions.AthleteCompetition =
            AthleteCompetitions.AthleteCompetition(
                firstName = firstName,
                lastName = lastName,
                competition = competition.toModel(),
                division = AthleteCompetitions.AthleteCompetition.Division(division.id, division.name, division.type),
                team = team?.let { AthleteCompetitions.AthleteCompetition.Team(it.id, it.name, it.isTeamCaptain) },
                region = region?.let { AthleteCompetitions.AthleteCompetition.Region(it.id, it.name) },
                scores = scores.map { it.toModel() }
            )
    }

    /**
     * All three fields are required, so a division without a type fails decoding of the whole
     * response.
     */
    @Serializable
    data class DivisionResponse(val id: Int, val name: String, val type: String)

    @Serializable
    data class TeamResponse(
        val id: Int,
        val name: String,
        @SerialName("is_team_captain") val isTeamCaptain: Boolean = false,
    )

    @Serializable
    data class RegionResponse(val id: Int, val name: String)
}
