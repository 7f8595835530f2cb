/*
 * Turns a deserialized yearly stats payload into an OpenStat model. Kotlinx serialization fills
 * OpenStatResponse and its nested groups, then toModel maps each of the five optional ranking
 * groups on its own. A group borrows the top-level divisionId and divisionName when its own are
 * missing, becomes null when any required field is still absent, and otherwise carries its scores
 * converted through Score.toModel. The private list extension at the end supplies each group's
 * scaled value.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.OpenStat
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field but year has a default, so year is the only key that must be present for decoding to
 * succeed.
 */
@Serializable
data class OpenStatResponse(
    val year: String,
    val affiliateId: Int? = null,
    val affiliateName: String? = null,
    val worldWide: WorldwideGroup? = null,
    val byOpenWorldWide: OpenWorldwideGroup? = null,
    val byRegion: RegionGroup? = null,
    val byAffiliate: AffiliateGroup? = null,
    val byCountryOfOrigin: CountryGroup? = null,
    val divisionId: Int? = null,
    val divisionName: String? = null,
    val teamName: String? = null,
    val gender: String? = null,
) : DTO {

    /**
     * One entry in a group's score list. Score.toModel does not copy scaled; the group mapping
     * reads scaled separately through findLatestNonZeroScore.
     */
    @Serializable
    data class Score(
        val ordinal: Int? = null,
        val scaled: Int? = null,
        val scoreDisplay: String? = null,
        val rank: String? = null,
        val scoreIdentifier: String? = null
    ) : DTO {
        /**
         * A score without an ordinal becomes null, and the mapNotNull calls in toModel then leave
         * it out of the group's list.
         */
        override fun toModel(): OpenStat.Score? {
            val ordinal = ordinal ?: return null
            return OpenStat.Score(ordinal, rank, scoreDisplay, scoreIdentifier)
        }
    }

    /**
     * The rank may arrive under either overallRank or the JSON key rank. Both are kept so toModel
     * can fall back from one to the other.
     */
    @Serializable
    data class WorldwideGroup(
        val divisionId: Int? = null,
        val divisionName: String? = null,
        val overallRank: String? = null,
        @SerialName("rank")
        val rankLegacy: String? = null,
        val totalAthletes: Int? = null,
        val scores: List<Score>? = null
    )

    @Serializable
    data class OpenWorldwideGroup(
        val divisionId: Int? = null,
        val divisionName: String? = null,
        val overallRank: String? = null,
        val totalAthletes: Int? = null,
        val scores: List<Score>? = null
    )

    /**
     * The JSON keys id and name are read into regionId and regionName.
     */
    @Serializable
    data class RegionGroup(
        val divisionId: Int? = null,
        val divisionName: String? = null,
        val overallRank: String? = null,
        val totalAthletes: Int? = null,
        @SerialName("id")
        val regionId: Int? = null,
        @SerialName("name")
        val regionName: String? = null,
        val scores: List<Score>? = null
    )

    @Serializable
    data class AffiliateGroup(
        val divisionId: Int? = null,
        val divisionName: String? = null,
        val overallRank: String? = null,
        val totalAthletes: Int? = null,
        val affiliateId: Int? = null,
        val scores: List<Score>? = null
    )

    /**
     * The JSON key name is read into countryName, next to a separate countryCode.
     */
    @Serializable
    data class CountryGroup(
        val divisionId: Int? = null,
        val divisionName: String? = null,
        val overallRank: String? = null,
        val totalAthletes: Int? = null,
        @SerialName("name")
        val countryName: String? = null,
        val countryCode: String? = null,
        val scores: List<Score>? = null
    )

    /**
     * The OpenStat itself is always built, even when every group maps to null; only the individual
     * groups can be null.
     */
    override fun toModel(): OpenStat? {
        return OpenStat(
            year = year,
            worldWide = worldWide?.let { group ->
                val groupDivisionId = group.divisionId ?: divisionId
                val groupDivisionName = group.divisionName ?: divisionName
                // For example, overallRank null and rank "57" gives groupRank "57". If both are
                // null, the group is dropped.
                val groupRank = group.overallRank ?: group.rankLegacy

                // Unlike the other groups, totalAthletes is not required here and is passed on
                // even when null.
                if (groupDivisionId == null || groupDivisionName == null || groupRank == null) {
                    return@let null
                }

                // scaled comes from findLatestNonZeroScore, where sortedBy places null ordinals
                // first. With ordinals 1 (rank "12"), 2 (rank "0") and 3 (rank null), ordinal 1 is
                // picked and its scaled used. The result can still be null if that score has no
                // scaled.
                OpenStat.Group.Worldwide(
                    divisionId = groupDivisionId,
                    totalAthletes = group.totalAthletes,
                    scaled = group.scores?.findLatestNonZeroScore()?.scaled,
                    divisionName = groupDivisionName,
                    overallRank = groupRank,
                    scores = group.scores?.mapNotNull { score -> score.toModel() } ?: emptyList()
                )
            },
            byOpenWorldWide = byOpenWorldWide?.let { group ->
                val groupDivisionId = group.divisionId ?: divisionId
                val groupDivisionName = group.divisionName ?: divisionName
                val groupRank = group.overallRank

                // Requires totalAthletes as well as division and rank, so a group without a count
                // becomes null rather than a partial model.
                if (groupDivisionId == null || groupDivisionName == null || groupRank == null ||
                    group.totalAthletes == null) {
                    return@let null
                }

                OpenStat.Group.OpenWorldwide(
                    divisionId = groupDivisionId,
                    totalAthletes = group.totalAthletes,
                    scaled = group.scores?.findLatestNonZeroScore()?.scaled,
                    divisionName = groupDivisionName,
                    overallRank = groupRank,
                    scores = group.scores?.mapNotNull { score -> score.toModel() } ?: emptyList()
                )
            },
            byRegion = byRegion?.let { group ->
                val groupDivisionId = group.divisionId ?: divisionId
                val groupDivisionName = group.divisionName ?: divisionName
                val groupRank = group.overallRank
                val totalAthletes = group.totalAthletes
                val regionId = group.regionId
                val regionName = group.regionName

                // isNullOrEmpty also rejects an empty region name "", not only a missing one; the
                // other groups check only for null.
                if (groupDivisionId == null || groupDivisionName == null || groupRank == null ||
                    totalAthletes == null || regionId == null || regionName.isNullOrEmpty()) {
                    return@let null
                }
                OpenStat.Group.ByRegion(
                    divisionId = groupDivisionId,
                    divisionName = groupDivisionName,
                    overallRank = groupRank,
                    totalAthletes = totalAthletes,
                    scaled = group.scores?.findLatestNonZeroScore()?.scaled,
                    regionId = regionId,
                    regionName = regionName,
                    scores = group.scores?.mapNotNull { score -> score.toModel() } ?: emptyList()
                )
            },
            byAffiliate = byAffiliate?.let { group ->
                val groupDivisionId = group.divisionId ?: divisionId
                val groupDivisionName = group.divisionName ?: divisionName
                val groupRank = group.overallRank
                val totalAthletes = group.totalAthletes

                // affiliateId is taken from the group, never from the top-level affiliateId, so a
                // group without its own affiliateId is dropped.
                if (groupDivisionId == null || groupDivisionName == null || groupRank == null ||
                    totalAthletes == null || group.affiliateId == null ) {
                    return@let null
                }
                OpenStat.Group.ByAffiliate(
                    divisionId = groupDivisionId,
                    divisionName = groupDivisionName,
                    overallRank = groupRank,
                    totalAthletes = totalAthletes,
                    scaled = group.scores?.findLatestNonZeroScore()?.scaled,
                    affiliateId = group.affiliateId,
                    scores = group.scores?.mapNotNull { score -> score.toModel() } ?: emptyList()
                )
            },
            byCountryOfOrigin = byCountryOfOrigin?.let { group ->
                val groupDivisionId = group.divisionId ?: divisionId
                val groupDivisionName = group.divisionName ?: divisionName
                val groupRank = group.overallRank
                val totalAthletes = group.totalAthletes
                val countryName = group.countryName
                val countryCode = group.countryCode

                // Both the country name and the country code are required, and the code is also
                // used to build the flag URL below.
                if (groupDivisionId == null || groupDivisionName == null || groupRank == null || totalAthletes == null ||
                    countryName == null || countryCode == null) {
                    return@let null
                }

                // The flag URL inserts the lowercased countryCode as the file name, so "US" gives
                // us.svg. The codes "by" and "ru", in any letter case, give a null URL instead.
                OpenStat.Group.ByCountry(
                    divisionId = groupDivisionId,
                    divisionName = groupDivisionName,
                    overallRank = groupRank,
                    totalAthletes = totalAthletes,
                    scaled = group.scores?.findLatestNonZeroScore()?.scaled,
                    countryName = countryName,
                    countryCode = countryCode,
                    countryFlagUrl = countryCode.lowercase().let { code ->
                        if (code == "by" || code == "ru") null
                        else "https://assets.example/build/img/sites/games/country-flags/$code.svg"
                    },
                    scores = group.scores?.mapNotNull { score -> score.toModel() } ?: emptyList()
                )
            },
            affiliateName = affiliateName,
            teamName = teamName,
            gender = gender
        )
    }
}

// Picks the score with the highest ordinal that has a non-zero rank.
private fun List<OpenStatResponse.Score>.findLatestNonZeroScore(): OpenStatResponse.Score? =
    sortedBy { it.ordinal }.lastOrNull { it.rank != null && it.rank != "0" }
