/*
 * Works out which competition, and which optional sub-competition, a set of games filters selects.
 * invoke picks the filter map and passes it to getCompetitions, then applies the caller's validity
 * checks. It wraps the outcome as Success or a localized Error. getCompetitions reads the
 * competition type and year from the filters and branches on them. Several branches hand off to
 * getCompetitionsWithChild, which picks a top-level parent and then either the child the filters
 * chose or the parent's first child.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.competition
import com.syvevex.mobile.consumer.common.data.models.year
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class GetFilteredCompetitionUseCase : UseCase() {

    data class Competitions(val parent: Competition, val child: Competition?)

    /**
     * Every failure path of invoke returns this same Error, so callers cannot tell a missing
     * selection from a failed validity check.
     */
    fun getEmptyCompetitionsError(): Result.Error = Result.Error(strings[LocalizedStringKey.FILTERS_ERROR_EMPTY_COMPETITIONS])

    sealed class Result {
        data class Success(val competitions: Competitions, val filters: Map<String, GamesFilter>) : Result()
        data class Error(val message: String) : Result()
    }

    /**
     * Koin resolves both dependencies lazily on first access, so a Koin context must be running
     * before invoke is called.
     */
    private val strings: LocalizedString by inject()
    private val gamesRepository: GamesRepository by inject()

    /**
     * A null or empty map falls back to the stored filters for this type and context. The parent
     * and child the filters pick must pass the two checks; otherwise, or when the filters pick
     * nothing, the result is the empty-competitions Error.
     */
    operator fun invoke(
        type: FilterType,
        competitions: List<Competition>,
        filters: Map<String, GamesFilter>?,
        context: String,
        isCompetitionValid: (Competition) -> Boolean = { true },
        isChildValid: (Competition) -> Boolean = { true },
    ): Result {
        val selectedFilters = if (filters.isNullOrEmpty()) gamesRepository.getFilters(type, context) else filters
        val found = getCompetitions(competitions, selectedFilters) ?: return getEmptyCompetitionsError()
        // A null child skips isChildValid, because null == false is false; only a present child
        // that fails the check rejects the result.
        if (!isCompetitionValid(found.parent) || found.child?.let(isChildValid) == false) {
            return getEmptyCompetitionsError()
        }
        return Result.Success(found, selectedFilters)
    }

    companion object {
        fun getCompetitions(competitions: List<Competition>, filters: Map<String, GamesFilter>): Competitions? {
            // The competition filter's value is the type that picks the branch below; a missing
            // competition entry or value makes the whole lookup return null.
            return filters.competition?.value?.let { type: String ->

                val year = filters.year?.value?.toInt() ?: return null

                // Every branch except basic searches only this season, e.g. with year 2021 a 2020
                // competition is never matched.
                val filterCompetitions = competitions.filter {
                    it.year == year
                }

                when {
                    type == "semifinals" -> {
                        // For semifinals in 2020 or earlier, e.g. 2019, the parent is the first
                        // sanctionals or top-level regionals competition of the season; if there
                        // is none, the lookup gives null.
                        if (year <= 2020) {
                            // Seasons up to 2020 use sanctionals or top-level regionals
                            val seletedCompetition = filters["sanctional"] ?: filters["regional"]
                            Competitions(
                                filterCompetitions.firstOrNull { competition: Competition ->
                                    competition.type == "sanctionals" ||
                                        (competition.type == "regionals" && competition.parent_competition_id == null)
                                } ?: return@let null,
                                seletedCompetition?.let {
                                    // The child is the season competition whose numerical_id
                                    // equals the sanctional entry's value, or the regional entry's
                                    // value when there is no sanctional entry; if there is no
                                    // entry or no match, the child stays null.
                                    filterCompetitions.firstOrNull { competition: Competition ->
                                        competition.numerical_id == it.value
                                    }
                                }
                            )
                        } else {
                            // This is the same competition entry whose value is already known to
                            // be "semifinals", so the parent is a top-level competition of type
                            // semifinals.
                            val filterType = filters.competition

                            filterType?.value?.let { groupStage: String ->
                                Competitions(
                                    filterCompetitions.firstOrNull { competition: Competition ->
                                        competition.type == groupStage && competition.parent_competition_id == null
                                    } ?: return@let null,
                                    filters["semifinal"]?.let {
                                        filterCompetitions.firstOrNull { competition: Competition ->
                                            competition.numerical_id == it.value
                                        }
                                    }
                                )
                            } ?: return@let null
                        }
                    }
                    // Quarterfinal types use parent and child resolution only from 2023; earlier
                    // seasons, e.g. 2022, fall through to the later branches.
                    CompetitionType.isQuarterfinal(type) && year >= 2023 -> {
                        getCompetitionsWithChild(
                            filterCompetitions,
                            "quarterfinals",
                            filters["quarterfinal"]
                        )
                    }
                    // Finals take this path only from 2024; a 2023 final falls through.
                    CompetitionType.isFinal(type) && year >= 2024 -> {
                        getCompetitionsWithChild(filterCompetitions, "finals", filters["final"])
                    }
                    type == "basicparent" || type == "basic" -> {
                        // Basic competitions are searched in the full list rather than
                        // filterCompetitions, so the year must be present but need not match.
                        getCompetitionsWithChild(competitions, "basicparent", filters["basic"])
                    }
                    else -> {
                        // The remaining types need the competition entry's display text; without
                        // it the lookup returns null.
                        filters.competition?.display?.let {
                            val name = CompetitionType.getCompetitionName(it)

                            // A competition matches either by the raw type or by the name derived
                            // from the display text, and the first match in list order wins.
                            val competiton = filterCompetitions.firstOrNull { competition: Competition ->
                                competition.type == type || competition.type == name
                            }
                            // Without a match, fall back to the first quarterfinal of the season
                            competiton?.let {
                                // A match with a non-empty parent_competition_id becomes the
                                // child, and its parent is looked up in the season. A missing
                                // parent makes getCompetitions itself return null, because the
                                // return passes through the inline lambdas.
                                it.parent_competition_id?.let { id ->
                                    if (id.isNotEmpty()) {
                                        Competitions(
                                            filterCompetitions.firstOrNull { competition: Competition ->
                                                competition.numerical_id == id
                                            } ?: return null,
                                            it
                                        )
                                    } else {
                                        Competitions(
                                            it,
                                            null
                                        )
                                    }
                                } ?: Competitions(
                                    it,
                                    null
                                )
                            } ?: Competitions(
                                filterCompetitions.firstOrNull { competition: Competition ->
                                    CompetitionType.isQuarterfinal(competition.type)
                                } ?: return null, null
                            )
                        }
                    }
                }
            }
        }

        /**
         * Takes the first top-level competition of the given type after sorting with
         * CompetitionSortComparator. With a filter, the child is any competition in the list whose
         * numerical_id equals the filter value; without one, it is the parent's first child sorted
         * by EVENT_ID.
         */
        fun getCompetitionsWithChild(
            competitions: List<Competition>,
            type: String,
            filter: GamesFilter?
        ): Competitions? {
            val parents = competitions.filter {
                it.type == type && it.parent_competition_id == null
            }.sortedWith(CompetitionSortComparator())
            if (parents.isNotEmpty()) {
                return parents.first().let { parent ->
                    val child = if (filter != null) {
                        competitions.firstOrNull { competition ->
                            competition.numerical_id == filter.value
                        }
                    } else {
                        competitions.filter { competition ->
                            competition.parent_competition_id == parent.numerical_id
                        }.sortedWith(CompetitionSortComparator(SortParam.EVENT_ID)).firstOrNull()
                    }
                    Competitions(parent, child)
                }
            }
            // If no top-level competition of that type exists, the result is null, which invoke
            // turns into the empty-competitions error.
            return null
        }
    }
}
