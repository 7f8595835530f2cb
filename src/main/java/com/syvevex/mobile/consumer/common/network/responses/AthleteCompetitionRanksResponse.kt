/*
 * Parses an athlete's competition ranking payload with kotlinx.serialization and converts it into
 * the AthleteCompetitionRanks domain model. The top-level toModel converts the competition and
 * each nested Rank. Rank.toModel builds the division, country, region and affiliate models inline,
 * and goes through each Workout's toModel. Ranks that lack an overall rank convert to null and are
 * dropped, so the model only holds ranked entries.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.AthleteRankType
import com.syvevex.mobile.consumer.tables.Competition
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AthleteCompetitionRanksResponse(
    val ranks: List<Rank> = emptyList(),
    val competition: CompetitionResponse,
) : DTO {

    /**
     * The competition result is hard-cast to Competition. The ranks are filtered with mapNotNull
     * and a safe cast, so a Rank whose toModel returns null simply disappears. For example, three
     * ranks where one has no overall_rank produce a model with two.
     */
    override fun toModel(): AthleteCompetitionRanks {
        return AthleteCompetitionRanks(
            competition = competition.toModel() as Competition,
            ranks = ranks.mapNotNull { it.toModel() as? AthleteCompetitionRanks.Rank }
        )
    }

    /**
     * Only overall_rank is optional among the ranking numbers; percentile, placement, total
     * entrants and division must be present to deserialize. Workouts default to an empty list and
     * location fields to null.
     */
    @Serializable
    data class Rank(
        val type: String,
        @SerialName("overall_rank") val overallRank: Int? = null,
        @SerialName("overall_percentile") val overallPercentile: Int,
        @SerialName("overall_placement") val overallPlacement: Int,
        @SerialName("total_entrants") val totalEntrants: Int,
        val division: Division,
        val workouts: List<Workout> = emptyList(),
        val country: CountryResponse? = null,
        val region: RegionResponse? = null,
        val affiliate: AffiliateResponse? = null
    ) : DTO {
        /**
         * Returns Any? rather than the model type so it can signal "unranked" with null, which the
         * parent relies on for filtering.
         */
        override fun toModel(): Any? {
            // Elvis with return exits before any nested objects are built, so a missing rank skips
            // all other mapping.
            val rank = overallRank ?: return null
            // The type string is lowercased before matching, so "Country" and "COUNTRY" both
            // become COUNTRY. A region is kept only with a non-null name and non-zero id, the same
            // rule RegionResponse.toModel applies. Workouts are copied into a new ArrayList.
            return AthleteCompetitionRanks.Rank(
                // Unknown rank types map to null
                type = when (type.lowercase()) {
                    "games-master" -> AthleteRankType.GAMES_MASTER
                    "region" -> AthleteRankType.REGION
                    "country" -> AthleteRankType.COUNTRY
                    "worldwide" -> AthleteRankType.WORLDWIDE
                    "games-teen" -> AthleteRankType.GAMES_TEEN
                    "affiliate" -> AthleteRankType.AFFILIATE
                    else -> null
                },
                overallRank = rank,
                overallPercentile = overallPercentile,
                overallPlacement = overallPlacement,
                totalEntrants = totalEntrants,
                division = AthleteCompetitionRanks.Rank.Division(
                    name = division.name,
                    id = division.id,
                    type = division.type
                ),
                workouts = ArrayList(workouts.map { (it.toModel() as AthleteCompetitionRanks.Rank.Workout) }),
                country = country?.let { AthleteCompetitionRanks.Rank.Country(code = it.code, name = it.name) },
                region = region?.takeIf { it.name != null && it.id != 0 }?.let { AthleteCompetitionRanks.Rank.Region(id = it.id, name = it.name!!) },
                affiliate = affiliate?.let { AthleteCompetitionRanks.Rank.Affiliate(id = it.id, name = it.name) }
            )
        }

        @Serializable
        data class AffiliateResponse(
            val id: Int,
            val name: String
        ) : DTO {
            override fun toModel(): Any {
                return AthleteCompetitionRanks.Rank.Affiliate(
                    id = id,
                    name = name
                )
            }
        }

        @Serializable
        data class CountryResponse(
            val code: String,
            val name: String
        ) : DTO {
            override fun toModel(): Any {
                return AthleteCompetitionRanks.Rank.Country(
                    code = code,
                    name = name
                )
            }
        }

        /**
         * Maps field for field; Rank.toModel builds the same Division model inline rather than
         * calling this.
         */
        @Serializable
        data class Division(
            val id: Int,
            val name: String,
            val type: String,
        ) : DTO {
            override fun toModel(): Any {
                return AthleteCompetitionRanks.Rank.Division(
                    name = name,
                    id = id,
                    type = type
                )
            }
        }

        @Serializable
        data class RegionResponse(
            val id: Int,
            val name: String?,
        ) : DTO {
            /**
             * Treats id 0 or a null name as no region. For example, {"id": 0, "name": "West"}
             * yields null.
             */
            override fun toModel(): Any? {
                if (name != null && id != 0) {
                    return AthleteCompetitionRanks.Rank.Region(
                        id = id,
                        name = name
                    )
                }
                return null
            }
        }

        @Serializable
        data class Workout(
            val id: Int,
            @SerialName("internal_name") val internalName: String,
            val ordinal: Int,
            val rank: Int?,
            val placement: Int?,
            val percentile: Int? = null,
            @SerialName("leaderboard_display") val leaderboardDisplay: String? = null,
            @SerialName("score_display") val scoreDisplay: String? = null,
            @SerialName("score_identifier") val scoreIdentifier: String? = null,
        ) : DTO {
            /**
             * A null score_display becomes an empty string, while the other optional fields pass
             * through as null.
             */
            override fun toModel(): Any {
                return AthleteCompetitionRanks.Rank.Workout(
                    id = id,
                    internalName = internalName,
                    ordinal = ordinal,
                    rank = rank,
                    placement = placement,
                    percentile = percentile,
                    leaderboardDisplay = leaderboardDisplay,
                    scoreDisplay = scoreDisplay ?: "",
                    scoreIdentifier = scoreIdentifier
                )
            }
        }
    }
}
