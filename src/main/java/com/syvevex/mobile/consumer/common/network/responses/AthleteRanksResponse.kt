/*
 * Decodes an athlete's ranks for each competition and converts every entry to its model, wrapping
 * the results in AthleteRanks.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AthleteRanks
import kotlinx.serialization.Serializable

@Serializable
data class AthleteRanksResponse(
    val competitions: List<AthleteCompetitionRanksResponse> = emptyList()
) : DTO {
    override fun toModel(): Any {
        // When the competitions key is absent, the default empty list yields an empty
        // AthleteRanks.
        val models = competitions.map { it.toModel() }
        return AthleteRanks(ArrayList(models))
    }
}
