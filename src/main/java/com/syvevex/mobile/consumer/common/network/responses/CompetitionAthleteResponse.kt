/*
 * Decodes a competition athlete payload with kotlinx.serialization and maps it to the
 * CompetitionAthlete model. toModel first converts the nested stats, then resolves the country,
 * division and affiliate. It takes them from the top-level fields when those are complete, and
 * otherwise from the ranks of the competition with the highest year. BenchmarkItem and Stats
 * implement DTO and map themselves, while CountryOrigin, Affiliate and Division are only read
 * inside toModel.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.AthleteRankType
import com.syvevex.mobile.consumer.common.data.models.CompetitionAthlete
import com.syvevex.mobile.consumer.common.network.serializers.IntOrStringAsStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.syvevex.mobile.consumer.common.data.models.Affiliate as AffiliateModel

/**
 * Only competitorName, firstName and lastName are required keys. Every other field defaults to
 * null so a payload without it still decodes.
 */
@Serializable
data class CompetitionAthleteResponse(
    @SerialName("competitor_name") val competitorName: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("profile_image_url") val profilePicUrl: String? = null,
    @SerialName("cover_image_url") val profileCover: String? = null,
    @SerialName("country_origin") val countryOfOrigin: CountryOrigin? = null,
    @SerialName("country_flag") val countryFlag: String? = null,
    val benchmarks: List<BenchmarkItem>? = null,
    val stats: Stats? = null,
    val affiliate: Affiliate? = null,
    val division: Division? = null,
    val gender: String? = null
) {
    /**
     * competitorId arrives as a String and is parsed with toInt, so a non-numeric id throws
     * NumberFormatException.
     */
    fun toModel(competitorId: String): CompetitionAthlete {
        // This local shadows the stats property with its model form, so both fallbacks below read
        // model competitions and ranks rather than response types.
        val stats = stats?.toModel()

        // The direct path needs all four values. For example, a division with id and name but a
        // country without a name drops to the fallback.
        val countryAndDivision = if (division?.id != null && division.name != null && countryOfOrigin?.code != null && countryOfOrigin.name != null) {
            CountryAndDivision(
                divisionId = division.id,
                divisionName = division.name,
                countryOfOriginCode = countryOfOrigin.code,
                countryFlagUrl = countryFlag?.let { "https://assets.syvevex.com/build/img/sites/games/country-flags/${it.lowercase()}.svg" },
                countryName = countryOfOrigin.name
            )
        } else {
            // Fall back to the country rank of the most recent competition
            stats?.competitions?.maxByOrNull { it.competition.year }?.let { countryStats ->
                val competitionCountryRank = countryStats.ranks
                    .firstOrNull { it.type == AthleteRankType.COUNTRY }

                // If the latest competition has no country rank, the result is null and every
                // country and division field of the model stays null.
                if (competitionCountryRank == null) return@let null // countryAndDivision

                // Even on the fallback path, a top-level country code wins over the rank's code.
                val code = countryOfOrigin?.code ?: competitionCountryRank.country?.code

                if (code == null) return@let null // countryAndDivision

                // The flag URL uses the lowercased countryFlag when present, otherwise the
                // lowercased code. The country name ends as an empty string if neither source has
                // one.
                CountryAndDivision(
                    divisionId = competitionCountryRank.division.id,
                    divisionName = competitionCountryRank.division.name,
                    countryOfOriginCode = code,
                    countryFlagUrl = countryFlag?.let { "https://assets.syvevex.com/build/img/sites/games/country-flags/${it.lowercase()}.svg" }
                        ?: "https://assets.syvevex.com/build/img/sites/games/country-flags/${code.lowercase()}.svg",
                    countryName = countryOfOrigin?.name ?: competitionCountryRank.country?.name ?: ""
                )
            }
        }

        // The response id is an Int, so it is turned into a String for the model.
        val affiliate = if ( affiliate?.id != null && affiliate.name != null) {
            AffiliateModel(affiliate.id.toString(), affiliate.name)
        } else {
            // Fall back to the affiliate rank of the most recent competition
            val affiliateCompetitionData = stats?.competitions?.maxByOrNull { it.competition.year }
            // maxByOrNull returns null for an empty competition list and keeps the first entry
            // when years tie.
            val competitionRank = affiliateCompetitionData?.ranks
                ?.firstOrNull { it.type == AthleteRankType.AFFILIATE }

            // There is no affiliate if there is no latest competition or it has no affiliate-type
            // rank.
            if (affiliateCompetitionData == null || competitionRank == null) null
            else {
                // A rank affiliate without a name also yields null.
                competitionRank.affiliate?.run {
                    name?.let { affiliateName ->
                        AffiliateModel(
                            id = id.toString(),
                            name = affiliateName
                        )
                    }
                }
            }
        }

        // countryFlagCode keeps the raw countryFlag even when the flag URL was built from the
        // country code.
        return CompetitionAthlete(
            competitorId = competitorId.toInt(),
            competitorName = this.competitorName,
            firstName = this.firstName,
            lastName = this.lastName,
            profilePicUrl = this.profilePicUrl,
            profileCover = this.profileCover,
            countryOfOriginCode = countryAndDivision?.countryOfOriginCode,
            countryFlagUrl = countryAndDivision?.countryFlagUrl,
            countryFlagCode = this.countryFlag,
            benchmarks = benchmarks?.map { it.toModel() },
            stats = stats,
            affiliateName = affiliate?.name,
            affiliateId = affiliate?.id,
            divisionId = countryAndDivision?.divisionId,
            divisionName = countryAndDivision?.divisionName,
            countryName = countryAndDivision?.countryName,
            gender = gender
        )
    }

    @Serializable
    data class BenchmarkItem(
        val name: String,
        @SerialName("display_name") val displayName: String,
        @Serializable(with = IntOrStringAsStringSerializer::class) val value: String? = null,
        @SerialName("measure_unit") val unit: String? = null
    ): DTO {
        override fun toModel(): CompetitionAthlete.BenchmarkItem {
            return CompetitionAthlete.BenchmarkItem(
                name = name,
                displayName = displayName,
                value = value,
                unit = unit
            )
        }
    }

    @Serializable
    data class CountryOrigin(
        val code: String? = null,
        val name: String? = null
    )

    @Serializable
    data class Stats(
        val competitions: List<AthleteCompetitionRanksResponse> = emptyList()
    ): DTO {
        override fun toModel(): CompetitionAthlete.Stats {
            return CompetitionAthlete.Stats(
                competitions = competitions.map(AthleteCompetitionRanksResponse::toModel)
            )
        }
    }

    @Serializable
    data class Affiliate(
        val id: Int? = null,
        val name: String? = null
    )

    @Serializable
    data class Division(
        val id: Int? = null,
        val name: String? = null
    )
}
