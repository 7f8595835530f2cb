/*
 * Builds and describes the cards on an athlete's dashboard. Each card is a single flat record, and
 * its boolean flags tell which kind it is: a competition ranking, a custom leaderboard, a hashtag
 * leaderboard, or one of the two "add" prompt cards. The companion factories are the intended way
 * to build one. fromCompetition reads the leaderboard filters to decide which ranking of an Open
 * result goes onto the card. The title helpers and isWorldwide then read the region, division and
 * tier that the factory chose.
 */
package com.syvevex.entities.display

import com.syvevex.entities.display.WorkoutScoreCard.Companion.calculatePercentile
import com.syvevex.entities.display.WorkoutScoreCard.Companion.extractRanking
import com.syvevex.entities.LeaderboardFiltersKt.getDivision
import com.syvevex.entities.LeaderboardFiltersKt.getRealRegion
import com.syvevex.entities.LeaderboardFiltersKt.isAffiliateSet
import com.syvevex.entities.LeaderboardFiltersKt.isCitizenshipSet
import com.syvevex.entities.responses.CustomLeaderboard
import com.syvevex.entities.responses.HashtagsResponse
import com.syvevex.entities.responses.Open
import com.syvevex.entities.responses.PersonalizedResponse
import com.syvevex.entities.responses.Ranking

/**
 * The flags are not checked against each other, so the factory that builds a card is what keeps
 * exactly one kind flag true. filters, open and customLeaderboard are kept so the card can lead
 * back to the leaderboard it came from.
 */
data class DashboardCard(
    val athleteId: String,
    val athleteName: String,
    val firstName: String,
    val lastName: String,
    val year: String,
    val division: String,
    val region: String,
    val tier: String,
    val rank: Int,
    val rankMax: Int,
    val affiliate: String,
    val countryOfOrigin: String,
    val overallPercentile: Double,
    val isMaleCard: Boolean,
    val isRegionCard: Boolean,
    val isCustomLeaderboard: Boolean,
    val isHashtagLeaderboard: Boolean,
    val isEmptyDashboardCard: Boolean,
    val isAddCustomLeadboardCard: Boolean,
    val isAddHashtagLeadboardCard: Boolean,
    val isAffiliateCard: Boolean,
    val isCountryOriginCard: Boolean,
    val filters: Map<String, String>?,
    val open: Open?,
    val customLeaderboard: CustomLeaderboard?
) {
    /**
     * This is read from open once, at construction. Custom leaderboard and add-prompt cards have
     * no open, so the value stays null for them.
     */
    val regionId :Int? = open?.regionId

    /**
     * Joins region, division and tier, and leaves the region out when it is empty. For example,
     * "Europe", "Men", "Scaled" gives "Europe\nMen\nScaled", while "", "Men", "Scaled" gives
     * "Men\nScaled". An empty tier still leaves a trailing separator, so "Men" with no tier gives
     * "Men\n".
     */
    fun regionDivision(separator :String = "\n") :String {
        return if (region.isNullOrEmpty()) {
            "$division$separator$tier"
        } else {
            "$region${separator}$division$separator$tier"
        }
    }

    /**
     * Affiliate cards show only the affiliate name. Every other card gets the one-line form of
     * regionDivision, joined with spaces.
     */
    fun getTitle(): String {
        return if (isAffiliateCard) affiliate else regionDivision(" ")
    }

    /**
     * Either signal is enough. Region ID 0 covers cards built from an Open, and the "Worldwide"
     * label covers the string that fromCompetition sets. This line must stay below regionId,
     * because Kotlin runs property initialisers in order; above it, regionId would still read
     * null.
     */
    val isWorldwide :Boolean = regionId == 0 || region == "Worldwide"


    /**
     * Replaces the default data class string, so the nested open and customLeaderboard objects are
     * not printed.
     */
    override fun toString(): String {
        return "DashboardCard(athleteId=$athleteId, athleteName=$athleteName, firstName=$firstName, lastName=$lastName, " +
                "imageUrl=, year=$year, division=$division, region=$region, tier=$tier, rank=$rank, " +
                "rankMax=$rankMax, affiliate=$affiliate, overallPercentile=$overallPercentile, " +
                "isMaleCard=$isMaleCard, isRegionCard=$isRegionCard, isAffiliateCard=$isAffiliateCard, " +
                "isCustomleaderboard=$isCustomLeaderboard, isHashtagleaderboard=$isHashtagLeaderboard, " +
                "countryOfOrigin=$countryOfOrigin, isCountryOfOriginCard=$isCountryOriginCard, filters=$filters)"
    }

    /**
     * Every factory here passes all 25 constructor values, and the two prompt factories pass them
     * by position. Adding or reordering a constructor parameter means updating each factory.
     */
    companion object {
        /**
         * Builds the prompt card that invites the user to create a custom leaderboard. The prompt
         * text goes in the sixth slot, which is division. isAddCustomLeadboardCard, the nineteenth
         * argument, is the only true flag.
         */
        fun fromAddCustomDashboardCard(): DashboardCard {
            return DashboardCard(
                "",
                "",
                "",
                "",
                "",
                "Create new custom leaderboard by tapping!",
                "",
                "",
                0,
                0,
                "",
                "",
                0.0,
                false,
                false,
                false,
                false,
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                null
            )
        }

        /**
         * Same placeholder layout as the custom prompt card, but with the hashtag prompt text.
         * isAddHashtagLeadboardCard, the twentieth argument, is the only true flag.
         */
        fun fromAddHashtagDashboardCard(): DashboardCard {
            return DashboardCard(
                "",
                "",
                "",
                "",
                "",
                "Join more hashtag leaderboards!",
                "",
                "",
                0,
                0,
                "",
                "",
                0.0,
                false,
                false,
                false,
                false,
                false,
                false,
                true,
                false,
                false,
                null,
                null,
                null
            )
        }

        /**
         * Returns null whenever the ranking chosen by the filters is missing, or has an empty
         * score or rank. Callers can then drop the card. The sections below run in order, and each
         * one that matches overwrites rank, outOf and region from the earlier ones.
         */
        fun fromCompetition(
            response: PersonalizedResponse, recentCompetition: Open, filters: Map<String, String>
        ): DashboardCard? {

            // This check is case-sensitive, so a division name containing "Women" does not count
            // as male, because it holds "men" with a lowercase m.
            val male = recentCompetition.divisionName?.contains("Men") ?: false

            var division: String = recentCompetition.divisionName ?: ""
            // This value goes to extractRanking along with each ranking.
            val totalAthletes: Int = recentCompetition.totalPages ?: 0

            var athleteRank = 0;
            var athleteOutOf = 0;

            // SET WORLDWIDE
            var region = ""
            // Region filter "0" means worldwide. This branch runs only when the filtered division
            // is the competition's own division, so the athlete's ranking in their own division is
            // used.
            if (getRealRegion(filters) == "0" && !isAffiliateSet(filters) && getDivision(filters) == recentCompetition.divisionId.toString()) {
                val worldwideScore = recentCompetition.worldWide ?: return null
                if ((worldwideScore.score ?: "").isEmpty()) return null
                if ((worldwideScore.rank ?: "").isEmpty()) return null

                val (rank, outOf) = extractRanking(worldwideScore, totalAthletes)
                athleteRank = rank
                athleteOutOf = outOf
                region = "Worldwide"
            }

            // SET tier name from the tier number
            var tier = ""
            // Maps the tier numbers to labels. Any other number, or no tier at all, leaves the
            // tier empty, and regionDivision then ends in a separator.
            recentCompetition.tier?.let { tierNumber ->
                tier = when (tierNumber) {
                    1 -> "Scaled"
                    2 -> "Foundations"
                    3 -> "Equipment Free"
                    else -> ""
                }
            }

            // SET WORLDWIDE BY OPEN
            if (getRealRegion(filters) == "0" && !isAffiliateSet(filters) && getDivision(filters) != recentCompetition.divisionId.toString()) {
                val worldwideByOpenScore = recentCompetition.byOpenWorldWide ?: return null
                if ((worldwideByOpenScore.score ?: "").isEmpty()) return null
                if ((worldwideByOpenScore.rank ?: "").isEmpty()) return null

                val (rank, outOf) = extractRanking(worldwideByOpenScore, totalAthletes)
                athleteRank = rank
                athleteOutOf = outOf
                division = worldwideByOpenScore.divisionName ?: ""
                region = "Worldwide"
            }

            // SET REGION RANK INFORMATION IF IS AVAILABLE
            var regionCard = false
            // The filter conditions rule out both worldwide sections here, so exactly one of the
            // three region sections runs when no affiliate is set. If an affiliate is set, the
            // affiliate section runs. Every card that reaches the constructor has therefore gone
            // through at least one extractRanking call.
            if (getRealRegion(filters) != "0" && !isAffiliateSet(filters)) {
                val regionScore = recentCompetition.byRegion ?: return null
                if ((regionScore.score ?: "").isEmpty()) return null
                if ((regionScore.rank ?: "").isEmpty()) return null

                val (rank, outOf) = extractRanking(regionScore, totalAthletes)
                athleteRank = rank
                athleteOutOf = outOf
                region = recentCompetition.region ?: ""
                regionCard = true
            }

            // SET Country Of Origin
            var countryOfOriginCard = false
            // This section is independent of the region sections. When citizenship is set, it
            // replaces their rank, division and region with the country-of-origin ranking.
            // isRegionCard can stay true alongside isCountryOriginCard.
            if (isCitizenshipSet(filters)) {
                val byCountryOfOriginScore: Ranking = recentCompetition.byCountryOfOrigin ?: return null
                if ((byCountryOfOriginScore.score ?: "").isEmpty()) return null
                if ((byCountryOfOriginScore.rank ?: "").isEmpty()) return null

                val (rank, outOf) = extractRanking(byCountryOfOriginScore, totalAthletes)
                athleteRank = rank
                athleteOutOf = outOf
                division = byCountryOfOriginScore.divisionName ?: ""
                region = byCountryOfOriginScore.name ?: ""
                countryOfOriginCard = true
            }

            // SET AFFILIATE RANK INFORMATION IF IS AVAILABLE
            var affiliateCard = false
            // The affiliate section runs last and sets rank and region. A division set earlier by
            // the country-of-origin section is kept.
            if (isAffiliateSet(filters)) {
                val affiliateScore = recentCompetition.byAffiliate ?: return null
                if ((affiliateScore.score ?: "").isEmpty()) return null
                if ((affiliateScore.rank ?: "").isEmpty()) return null

                val (rank, outOf) = extractRanking(affiliateScore, totalAthletes)
                athleteRank = rank
                athleteOutOf = outOf
                region = recentCompetition.affiliateName ?: ""
                affiliateCard = true
            }

            // The affiliate and countryOfOrigin fields are filled from the competition whatever
            // kind of card this is. The percentile comes from the final rank and outOf pair.
            return DashboardCard(
                athleteId = response.competitorId.toString(),
                athleteName = response.competitorName ?: "",
                firstName = response.firstName ?: "",
                lastName = response.lastName ?: "",
                year = recentCompetition.year ?: "",
                division = division,
                region = region,
                tier = tier,
                rank = athleteRank,
                rankMax = athleteOutOf,
                affiliate = recentCompetition.affiliateName ?: "",
                countryOfOrigin = recentCompetition.byCountryOfOrigin?.name ?: "",
                overallPercentile = calculatePercentile(athleteRank, athleteOutOf),
                isMaleCard = male,
                isRegionCard = regionCard,
                isAffiliateCard = affiliateCard,
                isCountryOriginCard = countryOfOriginCard,
                isCustomLeaderboard = false,
                isHashtagLeaderboard = false,
                isEmptyDashboardCard = false,
                isAddCustomLeadboardCard = false,
                isAddHashtagLeadboardCard = false,
                filters = filters,
                open = recentCompetition,
                customLeaderboard = null
            )
        }

        /**
         * Never returns null. The card carries the leaderboard's name in division and its
         * competition year. Rank, percentile, filters and open are left empty, and the leaderboard
         * object itself is kept for later use.
         */
        fun fromCustomLeaderboard(
            response: PersonalizedResponse, customLeaderboard: CustomLeaderboard
        ): DashboardCard {
            return DashboardCard(
                athleteId = response.competitorId.toString(),
                athleteName = response.competitorName ?: "",
                firstName = response.firstName ?: "",
                lastName = response.lastName ?: "",
                year = customLeaderboard.competition_year ?: "",
                division = customLeaderboard.name ?: "",
                region = "",
                tier = "",
                rank = 0,
                rankMax = 0,
                affiliate = "",
                countryOfOrigin = "",
                overallPercentile = 0.0,
                isMaleCard = false,
                isRegionCard = false,
                isCustomLeaderboard = true,
                isHashtagLeaderboard = false,
                isAffiliateCard = false,
                isCountryOriginCard = false,
                isEmptyDashboardCard = false,
                isAddCustomLeadboardCard = false,
                isAddHashtagLeadboardCard = false,
                filters = null,
                open = null,
                customLeaderboard = customLeaderboard
            )
        }

        /**
         * Builds a leaderboard card from the athlete's Open stats and one hashtag entry.
         */
        fun fromHashtagLeaderboard(
            response: HashtagsResponse, hashtagLeaderboard: Open.ByHashtagItemResponse
        ): DashboardCard {
            // The same case-sensitive "Men" test as in fromCompetition, applied to the hashtag
            // response's Open stats.
            val male = response.stats?.open?.divisionName?.contains("Men") ?: false;
            val open = response.stats?.open

            // Rebuilds an Open filter set with region "0" for this hashtag board, so the card
            // carries its own filters like competition cards do.
            val filters: MutableMap<String, String> = mutableMapOf(
                "competition" to CompetitionType.OPEN.value,
                "year" to (open?.year ?: ""),
                "athlete" to response.competitorId.toString(),
                "region" to "0"
            )
            // Kotlin turns a null division ID into the text "null", so this line always stores a
            // value.
            filters["division"] = open?.divisionId.toString()
            filters["hashtag"] = hashtagLeaderboard.id ?: ""
            // The "scaled" key is added only when a tier is present. Filters for untiered athletes
            // therefore have no scaled entry.
            if (open?.tier != null) filters["scaled"] = open.tier.toString()

            // Here athleteName holds the hashtag name, and region holds it with a "#" in front, so
            // a board named "abc" gets the region "#abc". Rank and rankMax are -1 here, whereas
            // custom leaderboard cards use 0.
            return DashboardCard(
                athleteId = response.competitorId.toString(),
                athleteName = hashtagLeaderboard.name ?: "",
                firstName = response.firstName ?: "",
                lastName = response.lastName ?: "",
                year = open?.year ?: "",
                division = open?.divisionName ?: "",
                region = "#" + (hashtagLeaderboard.name ?: ""),
                tier = "",
                rank = -1,
                rankMax = -1,
                affiliate = "",
                countryOfOrigin = "",
                overallPercentile = 0.0,
                isMaleCard = male,
                isRegionCard = false,
                isAffiliateCard = false,
                isCountryOriginCard = false,
                isCustomLeaderboard = false,
                isHashtagLeaderboard = true,
                isEmptyDashboardCard = false,
                isAddCustomLeadboardCard = false,
                isAddHashtagLeadboardCard = false,
                filters = filters,
                open = response.stats?.open?.toLeaderboardOpen(),
                customLeaderboard = null
            )
        }
    }
}
