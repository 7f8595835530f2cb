/*
 * Holds one year's standings in up to five leaderboard groupings, plus affiliate, team and gender
 * labels. Each grouping repeats division, overall rank, athlete count and scaled fields, and
 * carries its own list of scores. The sealed Group base exposes those scores the same way for
 * every grouping.
 */
package com.syvevex.mobile.consumer.common.data.models

/**
 * Every grouping is nullable, so any subset of the five may be present, including none.
 */
data class OpenStat(
    val year: String,
    val worldWide: Group.Worldwide?,
    val byOpenWorldWide: Group.OpenWorldwide?,
    val byRegion: Group.ByRegion?,
    val byAffiliate: Group.ByAffiliate?,
    val byCountryOfOrigin: Group.ByCountry?,
    val affiliateName: String?,
    val teamName: String?,
    val gender: String?
) {
    /**
     * Sealed, so a when over these five subclasses can be exhaustive without an else branch; each
     * subclass overrides scores and passes it to the base constructor.
     */
    sealed class Group(open val scores: List<Score>) {
        data class Worldwide(
            val divisionId: Int,
            val divisionName: String,
            val overallRank: String,
            val totalAthletes: Int?,
            val scaled: Int?,
            override val scores: List<Score>
        ) : Group(scores)

        data class OpenWorldwide(
            val divisionId: Int,
            val divisionName: String,
            val overallRank: String,
            val totalAthletes: Int?,
            val scaled: Int?,
            override val scores: List<Score>
        ) : Group(scores)

        data class ByRegion(
            val divisionId: Int,
            val divisionName: String,
            val overallRank: String,
            val totalAthletes: Int?,
            val scaled: Int?,
            val regionId: Int,
            val regionName: String,
            override val scores: List<Score>
        ) : Group(scores)

        data class ByAffiliate(
            val divisionId: Int,
            val divisionName: String,
            val overallRank: String,
            val totalAthletes: Int?,
            val scaled: Int?,
            val affiliateId: Int,
            override val scores: List<Score>
        ) : Group(scores)

        data class ByCountry(
            val divisionId: Int,
            val divisionName: String,
            val overallRank: String,
            val totalAthletes: Int?,
            val scaled: Int?,
            val countryName: String,
            val countryCode: String,
            val countryFlagUrl: String?,
            override val scores: List<Score>
        ) : Group(scores)
    }

    /**
     * All fields except ordinal are nullable, so an entry can exist with no rank or result.
     */
    data class Score(
        val ordinal: Int,
        val rank: String?,
        val score: String?,
        val scoreIdentifier: String?
    )
}
