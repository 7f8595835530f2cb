/*
 * Turns a leaderboard card group into filter selections keyed by query key. Region, semifinal and
 * hashtag values are looked up among the competition controls' options and copied in only when a
 * matching option exists. Competition, year and three division filters follow, then sort from the
 * division's nested controls. Empty controls or an unresolved division yield an empty map, which
 * discards any entries already collected.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.HomeCard
import com.syvevex.mobile.consumer.tables.Competition

/**
 * Builds a map of filter key -> [GamesFilter] for a [HomeCard.Leaderboard.Group].
 * Returns an empty map when there are no controls or the division can't be resolved.
 */
object LeaderboardCardGroupToFiltersUseCase {

    /**
     * The operator invoke lets callers call the object like a function, and JvmStatic makes it a
     * static method for Java callers.
     */
    @JvmStatic
    operator fun invoke(
        competition: Competition,
        compControls: CompetitionControls,
        group: HomeCard.Leaderboard.Group,
    ): Map<String, GamesFilter> {
        val result = HashMap<String, GamesFilter>()
        val controls = compControls.controls
        // Empty controls return before any lookup, so not even the competition and year entries
        // are produced.
        if (controls.isEmpty()) return emptyMap()

        // Region control
        group.region?.let { regionValue ->
            controls.find { it.queryKey == "region" }
                ?.options?.find { it.value == regionValue }
                ?.let { opt ->
                    result["region"] = GamesFilter(
                        value   = opt.value,
                        display = opt.display,
                        parity  = opt.parity,
                    )
                }
        }

        // Semifinal control
        group.semifinal?.let { semifinalValue ->
            controls.find { it.queryKey == "semifinal" }
                ?.options?.find { it.value == semifinalValue }
                ?.let { opt ->
                    result["semifinal"] = GamesFilter(
                        value   = opt.value,
                        display = opt.display,
                        parity  = opt.parity,
                    )
                }
        }

        // Hashtag control
        group.hashtag?.let { hashtagValue ->
            controls.find { it.queryKey == "hashtag" }
                ?.options?.find { it.value == hashtagValue }
                ?.let { opt ->
                    result["hashtag"] = GamesFilter(
                        value   = opt.value,
                        display = opt.display,
                        parity  = opt.parity,
                    )
                }
        }

        // Division; without it no filters are returned
        val division = GetDivisionControlOptionsUseCase(group.division, compControls)
            ?: return emptyMap()

        // Competition and year are added only after a division has resolved. Parity is left at its
        // default in both.
        result["competition"] = GamesFilter(value = competition.type, display = competition.name)
        result["year"] = GamesFilter(value = competition.year.toString(), display = competition.year.toString())
        // Each of the three division options is converted with toFilter, the same conversion used
        // for the sort option.
        result["division_by_gender"]   = division.divisionByGender.toFilter()
        result["division_category"]   = division.divisionCategory.toFilter()
        result["gender_by_category"]   = division.genderByCategory.toFilter()

        // Sort control
        group.sort?.let { sortCode ->
            division.divisionByGender.nestedControls
                .find { it.queryKey == "sort" }
                ?.options?.find { it.value == sortCode.toString() }
                ?.let { opt ->
                    result["sort"] = opt.toFilter()
                }
        }

        // The sort code is compared as a string against the sort options of divisionByGender, so 3
        // matches the value "3". With no match the map has no sort entry.
        return result
    }
}
