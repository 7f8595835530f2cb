/*
 * Turns an athlete's competition ranks into stat cards for the UI, each with its own leaderboard
 * filter map. getCompetitionRank loads the ranks from the repository and hands them to
 * consumeActiveCompetition. That method first loads the competition's controls, then resolves
 * division options once per distinct division, and then builds one card for each rank whose type
 * yields a label. The controls also supply the region and country filters. A failed repository
 * call or an empty card list ends as Result.Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.Continent
import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitionRanks
import com.syvevex.mobile.consumer.common.data.models.AthleteRankType
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.OpenStatCard
import com.syvevex.mobile.consumer.common.data.models.Rank
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.ext.toCompetitionFilter
import com.syvevex.mobile.consumer.common.ext.toFilter
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject
import java.util.HashMap
import java.util.LinkedHashSet

/*
 * This class is responsible for reading the competition ranks and
 * mapping them on the data models defined for the UI.
 */
class GetUserHomeRankingUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()
    private val strings: LocalizedString by inject()

    /**
     * Either.Left carries the controls and Right is treated as failure, which aborts before any
     * card is built. Cards keep the order of the ranks, and position is the card's index in the
     * output. For ranks [WORLDWIDE, unknown type, COUNTRY], the output has positions 0 and 1 with
     * no gap.
     */
    suspend fun consumeActiveCompetition(competition: Competition, ranks: List<AthleteCompetitionRanks.Rank>): Result {
        val controls = when (val response = gamesRepository.getCompetitionControlsById(
            id = competition.id,
            gameId = "0",
            tabContext = "",
        )) {
            is Either.Left -> response.value
            is Either.Right -> return Result.Error
        }

        val year = competition.year
        val cards = ArrayList<OpenStatCard>()

        // The LinkedHashSet drops repeated division ids but keeps first-seen order, so the
        // division options lookup runs once per division even when several ranks share it.
        val divisionIds = LinkedHashSet<String>()

        ranks.map { it.division.id.toString() }.forEach(divisionIds::add)

        // Divisions whose options lookup returns null are left out of the map, so their cards get
        // no division filters.
        val divisionFilters = divisionIds.mapNotNull { id ->
            GetDivisionControlOptionsUseCase(id, controls)?.let { result ->
                id to result
            }
        }.toMap()

        for (rank in ranks) {
            // A new map is built for every rank because the card keeps this map in its leaderboard
            // data; a shared map would leak region filters from one card into the next.
            val filters = HashMap<String, GamesFilter>()
            filters["year"] = year.toFilter()
            filters["competition"] = competition.toCompetitionFilter()

            val division = rank.division
            val type = rank.type
            val country = rank.country

            // Setup specific filters for this division
            divisionFilters[division.id.toString()]?.let { result ->
                filters["division_category"] = result.divisionCategory.toFilter()
                filters["gender_by_category"] = result.genderByCategory.toFilter()
                filters["division_by_gender"] = result.divisionByGender.toFilter()
            }

            var label: String? = null
            var icon: OpenStatCard.Icon? = null

            when (type) {
                AthleteRankType.WORLDWIDE -> {
                    label = strings.get(LocalizedStringKey.GENERAL_OPEN_WORLDWIDE)
                    icon = OpenStatCard.Icon.Worldwide.White
                }
                AthleteRankType.REGION -> {
                    // A missing region gives an empty label rather than null, so a REGION rank
                    // always produces a card.
                    label = rank.region?.name ?: ""
                    // If region is null, toString on the nullable id gives "null", which matches
                    // no Continent and leaves the icon null.
                    val regionId = rank.region?.id.toString()
                    filters["region"] = GamesFilter(
                        value = regionId,
                        display = label,
                    )
                    icon = Continent.values()
                        .firstOrNull { it.regionId == regionId }
                        ?.toContinentIcon()
                }
                AthleteRankType.AFFILIATE -> {
                    // A null affiliate name leaves label null, and the card is skipped.
                    label = rank.affiliate?.name
                    icon = OpenStatCard.Icon.Affiliate
                }
                AthleteRankType.COUNTRY -> {
                    label = country?.name
                    // The country filter comes from the controls: take the "region" control, then
                    // its first option that nests a "region_search" control, then the country
                    // option inside that.
                    val regionControl = controls.controls.find { it.queryKey == "region" }
                    val regionOption = regionControl?.options?.find { option ->
                        option.nestedControls.any { it.queryKey == "region_search" }
                    }
                    val countryOption = regionOption?.nestedControls?.find { it.queryKey == "region_search" }?.options?.find { option ->
                        val pairs = option.value.split("=")
                        val idx = pairs.indexOfFirst { it == "country" }
                        if (idx != -1 && idx + 1 < pairs.size) {
                            pairs[idx + 1] == country?.code
                        } else {
                            option.display == label
                        }
                    }
                    // If either option is missing, the card still appears under the country name,
                    // but without region filters or an icon.
                    if (regionOption != null && countryOption != null) {
                        filters["region"] = GamesFilter(
                            value = regionOption.value,
                            display = regionOption.display,
                        )
                        country?.let {
                            filters["region_search"] = GamesFilter(
                                value = countryOption.value,
                                display = it.name,
                            )
                            val countryCode = it.code
                            icon = OpenStatCard.Icon.Country(
                                code = countryCode,
                                flagUrl = "https://assets.example/build/img/sites/games/country-flags/${countryCode.lowercase()}.svg",
                            )
                        }
                    }
                }
                else -> {
                    // Unknown or missing rank type: no label, so no card.
                }
            }

            // Skip ranks without a label
            label ?: continue

            // This shadows the outer year with the sidebar text, which is the competition year
            // followed by the upper-cased localized open word.
            val year = "$year ${strings.get(LocalizedStringKey.GENERAL_OPEN).uppercase()}"
            cards.add(
                OpenStatCard(
                    sideBarTitle = year,
                    title = label,
                    icon = icon,
                    rank = Rank.Number(
                        rank = rank.overallRank.toString(),
                        totalAthletes = rank.totalEntrants,
                    ),
                    percentile = Rank.Percentile(
                        percentile = rank.overallPercentile,
                    ),
                    divisionScaledText = rank.division.name,
                    leaderboardData = if (type == AthleteRankType.AFFILIATE) {
                        // Only affiliate ranks get affiliate leaderboard data and the isAffiliate
                        // flag; every other type opens the competition leaderboard.
                        OpenStatCard.LeaderboardData.Affiliate(filters)
                    } else {
                        OpenStatCard.LeaderboardData.Competition(filters)
                    },
                    isAffiliate = type == AthleteRankType.AFFILIATE,
                    position = cards.size,
                )
            )
        }

        // Empty ranks, or ranks that were all skipped for lack of a label, report Error.
        return if (cards.isNotEmpty()) {
            Result.Success(cards)
        } else {
            Result.Error
        }
    }

    /**
     * forceRefresh is passed on as forceNetwork, and a failed rank request returns Error without
     * loading controls.
     */
    suspend fun getCompetitionRank(
        competition: Competition,
        userId: String,
        forceRefresh: Boolean,
    ): Result {
        // The user's ranks are mapped through the same card building as an active competition.
        return when (val result = gamesRepository.getCompetitionRank(
            athleteId = userId,
            compId = competition.id,
            forceNetwork = forceRefresh,
        )) {
            is Either.Left -> consumeActiveCompetition(competition, result.value.ranks)
            is Either.Right -> Result.Error
        }
    }

    // Matched by declaration order of Continent; the first three entries share the North America icon.
    private fun Continent.toContinentIcon(): OpenStatCard.Icon.Continent? = when (ordinal) {
        0, 1, 2 -> OpenStatCard.Icon.Continent.NA
        3 -> OpenStatCard.Icon.Continent.SA
        4 -> OpenStatCard.Icon.Continent.Europe
        5 -> OpenStatCard.Icon.Continent.Africa
        6 -> OpenStatCard.Icon.Continent.Asia
        // Entries after the eighth map to null, so their region cards have no icon.
        7 -> OpenStatCard.Icon.Continent.Oceania
        else -> null
    }

    sealed class Result {
        /**
         * The cards are in display order, and each card's position matches its index.
         */
        data class Success(val cards: ArrayList<OpenStatCard>) : Result()
        object Error : Result()
        object Hide : Result()
    }
}
