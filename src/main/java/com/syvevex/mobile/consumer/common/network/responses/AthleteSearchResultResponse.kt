/*
 * Decodes an athlete search result from JSON with kotlinx.serialization and converts it into the
 * AthleteSearchResult model, including its nested division and tier entries. SerialName maps the
 * snake_case keys to the camelCase properties. The division name and both lists default to null
 * when absent, while id, name and affiliate are required.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AthleteSearchResult
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AthleteSearchResultResponse(
    val id: Int,
    val name: String,
    @SerialName("division_name")
    val divisionName: String? = null,
    @SerialName("leaderboard_divisions")
    val divisions: List<Division>? = null,
    @SerialName("leaderboard_tiers")
    val tiers: List<Tier>? = null,
    val affiliate: String,
) : DTO {
    /**
     * Null lists stay null instead of becoming empty, so a missing list stays distinct from an
     * empty one in the model.
     */
    override fun toModel(): AthleteSearchResult {
        return AthleteSearchResult(
            id = id,
            name = name,
            divisionName = divisionName,
            divisions = divisions?.map { it.toModel() },
            tiers = tiers?.map { it.toModel() },
            affiliate = affiliate,
        )
    }

    @Serializable
    data class Division(
        val id: Int,
    ) : DTO {
        override fun toModel(): AthleteSearchResult.Division {
            return AthleteSearchResult.Division(
                id = id,
            )
        }
    }

    @Serializable
    data class Tier(
        val name: String,
        val tier: String,
    ) : DTO {
        override fun toModel(): AthleteSearchResult.Tier {
            return AthleteSearchResult.Tier(
                name = name,
                tier = tier,
            )
        }
    }
}
