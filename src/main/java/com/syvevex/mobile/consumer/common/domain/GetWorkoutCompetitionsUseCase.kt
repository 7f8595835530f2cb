/*
 * Chooses which workout competition to show, and whether its competition filter should be visible,
 * from the repository's full competition list. invoke branches on the Param. A slug that is not a
 * known competition type is resolved directly. A known type, or a Selected request, goes through
 * the top-level parents sorted by id. From there a child is picked from query values, saved
 * workouts filters, the athlete's active basic competition or the parent's control options. Saved
 * WORKOUTS filters for the given context are the shared state: findAndReturnCompetition reads them
 * and saveFilter rewrites them. A failed load, an unmatched slug or an empty parent list ends in
 * Result.Error.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

@Suppress("MaxLineLength")
class GetWorkoutCompetitionsUseCase : UseCase() {

    /**
     * Koin's inject() resolves each dependency lazily, on first use inside a call, not when the
     * use case is built.
     */
    private val getFilteredCompetitionUseCase: GetFilteredCompetitionUseCase by inject()
    private val saveFiltersUseCase: SaveFiltersUseCase by inject()
    private val gamesRepository: GamesRepository by inject()
    private val getCompetitionControlsUseCase: GetCompetitionControlsUseCase by inject()
    private val getUserIdUseCase: GetUserIdUseCase by inject()
    private val getAthleteActiveCompetition: GetAthleteActiveCompetitionUseCase by inject()

    /**
     * The Left side of the Either carries the competition list and the Right side leads straight
     * to Error. Every branch that does not return Success falls through to the final Error.
     */
    suspend operator fun invoke(param: Param): Result {
        val either = gamesRepository.getAllCompetitions()
        when (either) {
            is Either.Left -> {
                val competitions = either.value
                val context = param.context
                when (param) {
                    is Param.ForCompetitionType -> {
                        val type = param.type
                        // A type that CompetitionType does not recognise is treated as a
                        // competition slug. A slug with no match yields Error rather than a
                        // fallback.
                        val isInvalidParent = CompetitionType.find(type) == null
                        if (isInvalidParent) {
                            val competition =
                                competitions.find { competition -> competition.slug == type }
                            if (competition != null) {
                                // Writing the competition under the "basic" key means later reads
                                // of this context's workouts filters will see it.
                                saveFilter(
                                    context = context,
                                    numericalId = competition.numerical_id,
                                    name = competition.name
                                )
                                return Result.Success(
                                    selected = competition,
                                    showFilter = shouldShowFilter(
                                        competition = competition,
                                        competitions = competitions
                                    )
                                )
                            }
                        } else {
                            // A null year means the current season, so only active parents count.
                            // A given year drops the active check, and the predicate then also
                            // requires that year.
                            val isCurrentYear = param.year == null
                            val parentCompetitions =
                                getParentCompetitions(competitions, isCurrentYear)
                            if (parentCompetitions.isNotEmpty()) {
                                return filtered(
                                    parentCompetitions = parentCompetitions,
                                    competitions = competitions,
                                    context = context,
                                    userFilters = param.params?.mapNotNull { (key, value) -> (value as? String)?.let { key to it } }?.toMap(),
                                    isFilterValid = { parent -> parent.slug == type && (param.year == null || parent.year == param.year) }
                                )
                            }
                        }
                    }

                    is Param.Selected -> {
                        // Selected always uses active parents and passes no query values, so only
                        // saved filters steer the choice.
                        val parentCompetitions = getParentCompetitions(competitions, true)
                        if (parentCompetitions.isNotEmpty()) {
                            return findAndReturnCompetition(
                                parentCompetitions = parentCompetitions,
                                competitions = competitions,
                                context = context,
                                userFilters = null
                            )
                        }
                    }
                }
            }

            is Either.Right -> Unit
        }
        // Reached on a Right, an unmatched slug or an empty parent list.
        return Result.Error
    }

    private suspend fun filtered(
        parentCompetitions: List<Competition>,
        competitions: List<Competition>,
        context: String,
        userFilters: Map<String, String>?,
        isFilterValid: (Competition) -> Boolean
    ): Result {
        // The first parent passing the predicate wins. If none passes, the choice falls back to
        // the default parent and the saved filters.
        val selectedParent = parentCompetitions.find(isFilterValid)
        return if (selectedParent == null) {
            findAndReturnCompetition(
                parentCompetitions = parentCompetitions,
                competitions = competitions,
                context = context,
                userFilters = userFilters
            )
        } else {
            val childCompetition = getChildrenCompetitionsUseCase(
                parentCompetition = selectedParent,
                competitions = competitions,
                userFilters = userFilters,
                context = context
            )
            // When no child can be resolved, the matched parent itself is returned as the
            // selection.
            val selected = childCompetition ?: selectedParent
            Result.Success(
                selected = selected,
                showFilter = shouldShowFilter(
                    competition = selected,
                    competitions = competitions
                )
            )
        }
    }

    private suspend fun findAndReturnCompetition(
        parentCompetitions: List<Competition>,
        competitions: List<Competition>,
        context: String,
        userFilters: Map<String, String>?
    ): Result {
        // Parents arrive sorted by ascending id, so the default is the parent with the lowest id.
        val defaultParent = parentCompetitions.firstOrNull() ?: return Result.Error
        var selected = defaultParent
        val filters = gamesRepository.getFilters(FilterType.WORKOUTS, context).toMutableMap()
        // Query values override saved filters key by key. Display is set to the id because no name
        // is known here.
        userFilters?.forEach { (queryKey, numericalId) ->
            filters[queryKey] = GamesFilter(
                value = numericalId,
                display = numericalId
            )
        }
        // Both predicates accept everything, so the saved and query filters alone decide the
        // outcome.
        val result = getFilteredCompetitionUseCase(
            competitions = competitions,
            filters = filters,
            type = FilterType.WORKOUTS,
            context = context,
            isCompetitionValid = { true },
            isChildValid = { true }
        )
        when (result) {
            is GetFilteredCompetitionUseCase.Result.Success -> {
                // A resolved child is preferred over its parent.
                val filteredCompetition = result.competitions.child ?: result.competitions.parent
                selected = filteredCompetition
            }

            is GetFilteredCompetitionUseCase.Result.Error -> {
                // When filtering fails, the child is resolved from the lowest-id default parent
                // instead.
                val childCompetition = getChildrenCompetitionsUseCase(
                    parentCompetition = selected,
                    competitions = competitions,
                    userFilters = userFilters,
                    context = context
                )
                selected = childCompetition ?: selected
            }
        }
        val showFilter = shouldShowFilter(
            competition = selected,
            competitions = competitions
        )
        return Result.Success(
            selected = selected,
            showFilter = showFilter
        )
    }

    /**
     * Returns null for "open" parents. Otherwise it tries sources in order: an id from the query
     * values, then the athlete's active basic competition, then the parent's control options.
     */
    private suspend fun getChildrenCompetitionsUseCase(
        parentCompetition: Competition,
        competitions: List<Competition>,
        userFilters: Map<String, String>?,
        context: String
    ): Competition? {
        val type = parentCompetition.type
        val isOpen = type == "open"
        if (isOpen) return null
        // Each plural parent type is looked up under a singular query key, e.g. "semifinals" reads
        // "semifinal".
        val controlNumericalId = when (type) {
            "semifinals" -> userFilters?.get("semifinal")
            "quarterfinals" -> userFilters?.get("quarterfinal")
            "finals" -> userFilters?.get("final")
            "basicparent" -> userFilters?.get("basic")

            else -> null
        }
        if (controlNumericalId != null) {
            // An explicit id always wins. If no competition has that numerical_id, null is
            // returned without trying the other sources.
            return competitions.find { competition ->
                competition.numerical_id == controlNumericalId
            }
        } else if (type == "basicparent") {
            // Only for basicparent without a query id, and only when a user id exists. The
            // parent's year is passed as the category.
            val athleteCompetition = getUserIdUseCase()?.let { athleteId ->
                getAthleteActiveCompetition(
                    clientId = athleteId,
                    category = parentCompetition.year.toString(),
                    type = "basic"
                )
            }?.competition
            if (athleteCompetition != null) {
                saveFilter(
                    context = context,
                    numericalId = athleteCompetition.numerical_id,
                    name = athleteCompetition.name
                )
                // The filter is saved before the lookup. The result is the list entry with the
                // same id, which is null if the list lacks it.
                return competitions.find { competition ->
                    competition.id == athleteCompetition.id
                }
            }
        }
        return getCompetitionControlsUseCase(
            GetCompetitionControlsUseCase.Param.Workouts(competition = parentCompetition)
        ).let { controlsResult ->
            if (controlsResult is GetCompetitionControlsUseCase.Result.Success) {
                val controls = controlsResult.compControls.controls
                // Every type other than quarterfinals, semifinals and basicparent maps to "final".
                val queryKey = when (parentCompetition.type) {
                    "quarterfinals" -> "quarterfinal"
                    "semifinals" -> "semifinal"
                    "basicparent" -> "basic"
                    else -> "final"
                }
                val control = controls.find { control -> control.queryKey == queryKey }
                return@let if (control != null) {
                    val children = arrayListOf<Competition>()
                    val childrenTitle = control.label
                    // Options whose value matches no competition's numerical_id are skipped.
                    control.options.forEach { option ->
                        val child = competitions.find { competition ->
                            competition.numerical_id == option.value
                        }
                        if (child != null) children.add(child)
                    }
                    // First child that has not ended yet, overridden by the control's default option
                    val childToSelect = if (children.isNotEmpty()) {
                        val now = System.currentTimeMillis().toDouble()
                        var child = children.sortedBy { it.id }
                            .firstOrNull { competition ->
                                val end = competition.end_date?.unixMillis ?: 0.0
                                end >= now
                            }
                        // When every child has ended, the first child in control option order is
                        // taken, not the lowest id.
                        if (child == null) child = children.firstOrNull()
                        val default = control.defaultOption
                        if (default == null) {
                            child
                        } else {
                            // The default option is compared with id, not numerical_id. An
                            // unmatched default keeps the date-based pick, so in the example a
                            // default of 5 selects 5.
                            children.find { competition -> competition.id == default } ?: child
                        }
                    } else {
                        null
                    }
                    // The result is wrapped and then unwrapped below, so None, a failed controls
                    // call and an empty child list all come out as null.
                    GetWorkoutFilterChildCompetitionsUseCase.Result.Success(
                        childCompetitions = children,
                        childFilterLabel = childrenTitle,
                        selectedChild = childToSelect
                    )
                } else {
                    GetWorkoutFilterChildCompetitionsUseCase.Result.None
                }
            } else {
                null
            }
        }.let { result ->
            return (result as? GetWorkoutFilterChildCompetitionsUseCase.Result.Success)
                ?.selectedChild
        }
    }

    /**
     * Only the "basic" entry is replaced. The other saved workouts filters for the context are
     * read back and kept.
     */
    private fun saveFilter(
        context: String,
        numericalId: String,
        name: String
    ) {
        saveFiltersUseCase(
            type = FilterType.WORKOUTS,
            filters = gamesRepository.getFilters(FilterType.WORKOUTS, context).toMutableMap().apply {
                put(
                    "basic",
                    GamesFilter(
                        value = numericalId,
                        display = name
                    )
                )
            },
            context = context
        )
    }

    /**
     * Each variant carries the context that keys the saved filters.
     */
    sealed class Param(open val context: String) {
        data class ForCompetitionType(
            val type: String,
            val year: Int?,
            val params: Map<String, Any?>?,
            override val context: String
        ) : Param(context)

        data class Selected(override val context: String) : Param(context)
    }

    sealed class Result {
        /**
         * showFilter comes from shouldShowFilter applied to the selected competition.
         */
        data class Success(
            val selected: Competition,
            val showFilter: Boolean
        ) : Result()

        data object Error : Result()
    }

    companion object {
        /**
         * Final types always show the filter. Any other competition shows it only when its group
         * has more than one child.
         */
        fun shouldShowFilter(
            competition: Competition,
            competitions: List<Competition>
        ): Boolean {
            val type = competition.type
            val isFinal = CompetitionType.isFinal(type)
            val parentId = competition.parent_competition_id
            return when {
                isFinal -> true

                // For a top-level competition, the children are those whose parent_competition_id
                // equals its numerical_id.
                parentId == null -> {
                    val children = competitions.filter { comp ->
                        comp.parent_competition_id == competition.numerical_id
                    }
                    children.size > 1
                }

                else -> {
                    // For a child, its siblings are counted including itself: a parent with
                    // exactly two children gives 2, so the filter shows.
                    val children = competitions.filter { comp ->
                        comp.parent_competition_id == parentId
                    }
                    children.size > 1
                }
            }
        }

        fun getParentCompetitions(
            competitions: List<Competition>,
            isCurrentYear: Boolean
        ): List<Competition> {
            val parents = mutableListOf<Competition>()
            competitions.forEach { competition ->
                val isParent = if (isCurrentYear) {
                    // In current-year mode a parent must also be active. Otherwise any competition
                    // without a parent counts.
                    competition.is_active && competition.parent_competition_id == null
                } else {
                    competition.parent_competition_id == null
                }
                if (isParent) {
                    parents.add(competition)
                }
            }
            // Sorting by ascending id fixes which parent findAndReturnCompetition takes as its
            // default.
            return parents.sortedBy { int -> int.id }
        }
    }
}
