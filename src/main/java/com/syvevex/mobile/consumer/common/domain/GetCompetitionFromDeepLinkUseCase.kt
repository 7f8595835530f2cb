/*
 * Resolves a competition from deep-link parameters and turns the link's query values into a map of
 * games filters. invoke emits Loading and then asks findValidCompetitionAndControls for a
 * competition and its controls. That lookup may fall back to another year. invoke then seeds the
 * map from repository filters when a filterType is given, matches each known parameter against the
 * options of its control, adds the year and competition entries, and emits Success. applyFilters
 * searches the controls recursively for the division option, which may be nested under another
 * control's option. A failed lookup makes the flow emit a single Error and stop.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

class GetCompetitionFromDeepLinkUseCase : UseCase() {

    private val gamesRepository: GamesRepository by inject()

    /**
     * A collector sees Loading first, then exactly one of Success or Error.
     */
    sealed class Result {
        data object Loading : Result()
        data class Success(val competition: Competition, val filters: HashMap<String, GamesFilter>) :
            Result()

        data object Error : Result()
    }

    operator fun invoke(
        type: String,
        year: Int,
        params: Map<String, String>,
        context: String,
        filterType: FilterType? = null,
    ): Flow<Result> = flow {

        // Loading is emitted before any repository call, so collectors get it ahead of the slow
        // work.
        emit(Result.Loading)

        // With searchDown false, a failed controls fetch for the requested year may still be
        // retried once with the previous year.
        val (competition, controls) = findValidCompetitionAndControls(
            type = type,
            year = year,
            params = params,
            context = context,
            searchDown = false,
        ) ?: run {
            emit(Result.Error)
            // Leaving the flow builder here means no Success is emitted after Error.
            return@flow
        }

        // With a filterType, the repository's filters are copied into a new HashMap so the writes
        // below land in that map. Without one, the map starts empty.
        val filters =
            filterType?.let { HashMap(gamesRepository.getFilters(it, context)) }
                ?: hashMapOf()

        // Additional filters

        val division = params["division"]
        val sort = params["sort"]
        val region = params["region"]
        val scaled = params["scaled"]
        val hashtag = params["hashtag"]
        val semifinal = params["semifinal"]
        val quarterfinal = params["quarterfinal"]
        val final = params["final"]
        val sanctional = params["sanctional"]
        val regional = params["regional"]

        // Division goes through applyFilters because its option can sit inside nested controls.
        // The Boolean result is ignored, so an unmatched division adds nothing.
        if (division != null) {
            applyFilters(
                getDivisionByGender = division,
                controls = controls.controls,
                filters = filters
            )
        }

        if (sort != null) {
            // Each parameter below uses the same pattern: find the control whose queryKey equals
            // the parameter name, then the option whose value equals the parameter exactly. If the
            // control or the option is missing, the parameter is skipped and any entry copied from
            // the repository for that key stays. For example, sort "x" with no option "x" leaves
            // filters["sort"] unchanged.
            val r = controls.controls.find { it.queryKey == "sort" }
                ?.options
                ?.find { it.value == sort }
            if (r != null) {
                filters["sort"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        if (scaled != null) {
            val r = controls.controls.find { it.queryKey == "scaled" }
                ?.options
                ?.find { it.value == scaled }
            if (r != null) {
                filters["scaled"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        if (region != null) {
            val r = controls.controls.find { it.queryKey == "region" }
                ?.options
                ?.find { it.value == region }
            if (r != null) {
                filters["region"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        if (hashtag != null) {
            val r = controls.controls.find { it.queryKey == "hashtag" }
                ?.options
                ?.find { it.value == hashtag }
            if (r != null) {
                filters["hashtag"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        // The semifinal parameter applies only when the resolved competition's type is SEMIFINAL
        // or SEMIFINALS. Quarterfinal and final below are likewise tied to QUARTERFINALS and
        // FINALS.
        if (semifinal != null && (competition.type == "SEMIFINAL" || competition.type == "SEMIFINALS")) {
            val r = controls.controls.find { it.queryKey == "semifinal" }
                ?.options
                ?.find { it.value == semifinal }
            if (r != null) {
                filters["semifinal"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        if (sanctional != null) {
            val r = controls.controls.find { it.queryKey == "sanctional" }
                ?.options
                ?.find { it.value == sanctional }
            if (r != null) {
                filters["sanctional"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        if (regional != null) {
            val r = controls.controls.find { it.queryKey == "regional" }
                ?.options
                ?.find { it.value == regional }
            if (r != null) {
                filters["regional"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        if (quarterfinal != null && competition.type == "QUARTERFINALS") {
            val r = controls.controls.find { it.queryKey == "quarterfinal" }
                ?.options
                ?.find { it.value == quarterfinal }
            if (r != null) {
                filters["quarterfinal"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        if (final != null && competition.type == "FINALS") {
            val r = controls.controls.find { it.queryKey == "final" }
                ?.options
                ?.find { it.value == final }
            if (r != null) {
                filters["final"] = GamesFilter(
                    value = r.value,
                    display = r.display,
                    parity = r.parity,
                )
            }
        }

        /**
         * Set year and competition
         */

        filters["year"] =
            GamesFilter(
                value = competition.year.toString(),
                display = competition.year.toString()
            )
        // These entries are written after all parameter matching, so they replace any year or
        // competition entry copied from the repository. The year comes from the resolved
        // competition, which can differ from the requested year after a fallback.
        filters["competition"] =
            GamesFilter(
                value = competition.type,
                display = competition.name
            )

        emit(Result.Success(competition, filters))

    }

    /**
     * Returns the competition with its controls, or null. It recurses for a fallback year when the
     * controls fetch fails or the controls' year options lack the requested year.
     */
    suspend fun findValidCompetitionAndControls(
        type: String,
        year: Int,
        params: Map<String, String>,
        context: String,
        searchDown: Boolean,
    ): Pair<Competition, CompetitionControls>? {

        var view = params["view"]
        // A link without a view parameter requests view "0".
        view = view ?: "0"

        val competition =
            when (val result = gamesRepository.getCompetition(type, year)) {
                is Either.Left -> {
                    result.value
                }

                is Either.Right -> {
                    // If the competition itself can't be fetched, there is no year fallback; the
                    // result is null at once.
                    return null
                }
            }

        // Fetch controls
        val result =
            gamesRepository.getCompetitionControlsById(competition.id, view, context)

        when (result) {
            is Either.Left -> {
                val controls = result.value

                // Check the year
                val yearControl =
                    controls.controls.firstOrNull { it.queryKey == "year" } ?: return null

                // Options hold years as strings, so the requested Int is compared via toString.
                val yearFilter = yearControl.options.find { it.value == year.toString() }

                if (yearFilter == null) {
                    if (yearControl.options.isEmpty()) {
                        return null
                    }

                    // maxByOrNull compares the option values as strings. For four-digit years this
                    // matches numeric order: options "2022" and "2024" with a request for 2025
                    // select "2024".
                    val lastYear = yearControl.options.maxByOrNull { it.value }
                    // A non-numeric top value gives null here, which leads to the null return
                    // below.
                    val lastYearValue = lastYear?.value?.toIntOrNull()

                    if (lastYearValue != null) {
                        // The retry uses the selected year and resets searchDown to false.
                        return findValidCompetitionAndControls(
                            type,
                            lastYearValue,
                            params,
                            context,
                            false
                        )
                    }

                    return null
                }

                return Pair(competition, controls)
            }

            is Either.Right -> {
                // searchDown true marks this call as already a one-year step back, so a second
                // failed fetch in a row gives null. For example, 2024 fails, then 2023 is tried,
                // and if 2023 fails too the result is null.
                if (searchDown) {
                    return null
                }

                return findValidCompetitionAndControls(
                    type = type,
                    year = year - 1,
                    params = params,
                    context = context,
                    true
                )
            }
        }
    }

    companion object {
        /**
         * JvmStatic lets Java call applyFilters as a static method on the class.
         */
        @JvmStatic
        fun applyFilters(
            getDivisionByGender: String,
            controls: List<Control>,
            filters: HashMap<String, GamesFilter>,
        ): Boolean {
            // A depth-first search for an option whose value equals the division. It returns true
            // at the first match and false if no control at any depth matches.
            for (control in controls) {
                // The flag is reset for each control so that a miss in one control doesn't carry
                // into the next.
                var areNestedFitlersPresent = false

                // A division_by_gender control with no matching option does not end the search;
                // later controls are still checked.
                if (control.queryKey == "division_by_gender") {
                    val filter =
                        control.options.firstOrNull { it.value == getDivisionByGender }
                    if (filter != null) {
                        filters[control.queryKey] = filter.toFilter()
                        return true
                    }
                } else {
                    // Options are visited in order until one holds the division
                    for (option in control.options) {
                        val nestedControls = option.nestedControls
                        // The nested call writes to filters only on a match, so a miss leaves the
                        // map as it was.
                        areNestedFitlersPresent =
                            applyFilters(getDivisionByGender, nestedControls, filters)
                        if (areNestedFitlersPresent) {
                            // The parent option is written after its nested match, so each level
                            // from the match up to the top is recorded. For example, control A
                            // with option B whose nested division_by_gender holds the division
                            // gives entries for both division_by_gender and A.
                            filters[control.queryKey] = option.toFilter()
                            break
                        }
                    }
                }

                // After the first match, the remaining controls at this level are not visited.
                if (areNestedFitlersPresent) {
                    return true
                }
            }

            // When nothing matches, false is returned and the filters map is left as it was.
            return false
        }
    }
}
