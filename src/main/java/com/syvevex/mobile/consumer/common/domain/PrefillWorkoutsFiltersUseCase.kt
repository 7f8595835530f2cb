/*
 * Builds and saves the workouts filter selection for one competition. invoke loads the stored
 * workouts filters for the context and fetches the competition's controls. It then writes the
 * competition, round and year filters. applyDivisionFilters selects options leading to the
 * requested division, and applyDefaultControls then fills or clears the remaining controls. The
 * result is saved through SaveFiltersUseCase. Both helpers change the same HashMap, so division
 * selections are already in place when defaults are considered, and they are kept when they match
 * an option.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.CompetitionType
import com.syvevex.mobile.consumer.common.contextual
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.Either
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import com.syvevex.mobile.consumer.common.ext.toCompetitionFilter
import com.syvevex.mobile.consumer.common.ext.toFilter
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey
import com.syvevex.mobile.consumer.tables.Competition
import org.koin.core.component.inject

class PrefillWorkoutsFiltersUseCase : UseCase() {
    data class Param(
            val competition: Competition,
            val context: String,
            val division: String?
    )

    private val strings: LocalizedString by inject()
    private val saveFiltersUseCase: SaveFiltersUseCase by inject()
    private val gamesRepository: GamesRepository by inject()

    suspend operator fun invoke(param: Param): Map<String, GamesFilter> {
        val competition = param.competition
        /**
         * The stored map is copied into a HashMap so entries can be overwritten below without
         * changing the map the repository returned.
         */
        val existingFilters = HashMap(gamesRepository.getFilters(FilterType.WORKOUTS, param.context))

        val controlsEither = gamesRepository.getCompetitionControlsById(competition.id, "0", "")

        /**
         * A Right result returns an empty map and saves nothing; only Left carries the controls
         * that drive the prefill.
         */
        return when (controlsEither) {
            is Either.Right -> mapOf()
            is Either.Left -> {
                val controls = controlsEither.value

                if (competition.type == "semifinal") {
                    // The semifinal site ID is also stored in a 'semifinal' filter.
                    existingFilters["competition"] = GamesFilter(
                            value = "semifinals", display = strings.get(LocalizedStringKey.COMPETITION_SEMIFINALS)
                    )
                    existingFilters["semifinal"] = GamesFilter(value = competition.numerical_id, display = competition.name)
                } else if (CompetitionType.isQuarterfinal(competition.type)) {
                    // Quarterfinals keep the usual competition filter and add a 'quarterfinal'
                    // entry holding the site's numerical id and name.
                    existingFilters["competition"] = competition.toCompetitionFilter()
                    existingFilters["quarterfinal"] = GamesFilter(value = competition.numerical_id, display = competition.name)
                } else {
                    existingFilters["competition"] = competition.toCompetitionFilter()
                }

                // Year is set on every branch, replacing any stored year.
                existingFilters["year"] = competition.year.toFilter()
                val allControls = contextual(controls.controls)
                // This runs before the defaults, so an option leading to the division is already
                // selected. applyDefaultControls then descends into that option's nested controls
                // instead of picking a default or first option.
                param.division?.let { applyDivisionFilters(it, allControls, existingFilters) }
                applyDefaultControls(existingFilters, allControls)
                // Saved before returning, so the returned map and the stored filters hold the same
                // entries.
                saveFiltersUseCase(FilterType.WORKOUTS, existingFilters, param.context)

                existingFilters
            }
        }
    }

    companion object {
        /**
         * Walks the controls depth first and descends only into the nested controls of the option
         * that ends up selected. Example: a control has options A and B, B has nested controls,
         * and the current selection is B; recursion fills B's nested controls, and the loop moves
         * on to the next control.
         */
        private fun applyDefaultControls(selectedFilters: HashMap<String, GamesFilter>, allControls: List<Control>) {
            allControls.forEach { control ->
                val controlKey = control.queryKey
                val options = control.options
                val currentSelection = selectedFilters[controlKey]?.value

                // In the case there is a current selection
                if (currentSelection != null) {
                    options.find { it.value == currentSelection }?.let {
                        // And there are nested controls
                        if (it.nestedControls.isNotEmpty()) {
                            // We apply default filters to the nested controls
                            applyDefaultControls(selectedFilters, it.nestedControls)
                            return@forEach
                        }
                    }

                    // if the matching option is null
                    // then reset the control key
                    if (options.find { it.value == currentSelection } == null) {
                        // Example: a stored "x" that is not among the options is removed. If the
                        // control has a defaultOption, it is applied below. With no defaultOption,
                        // the first-option step also skips the control because currentSelection
                        // still holds "x", so the key stays unset.
                        selectedFilters.remove(controlKey)
                    }
                }

                // Runs only when no selection remains, so a valid choice without nested controls
                // is kept.
                control.defaultOption?.takeIf { selectedFilters[controlKey] == null }?.let { defaultOptionValue ->
                    options.find { it.value == defaultOptionValue }?.let { defaultOption ->
                        val nested = defaultOption.nestedControls
                        // If the default value matches no option, nothing is set, and the
                        // first-option step below does not run either because defaultOption is
                        // non-null.
                        selectedFilters[controlKey] = defaultOption.toFilter()

                        if (nested.isNotEmpty()) {
                            applyDefaultControls(selectedFilters, nested)
                            return@forEach
                        }
                    }
                }

                // This fallback applies only to a control that had no selection and declares no
                // default; a control with no options is left unset.
                val firstOption = options.firstOrNull()
                if (currentSelection == null && control.defaultOption == null && firstOption != null) {
                    val nested = firstOption.nestedControls
                    selectedFilters[controlKey] = firstOption.toFilter()

                    if (nested.isNotEmpty()) {
                        applyDefaultControls(selectedFilters, nested)
                        return@forEach
                    }
                }
            }
        }

        // Returns a boolean indicating if division_by_gender filters were applied.
        // This is used to decide whether the parent option gets selected.
        private fun applyDivisionFilters(divisionId: String, allControls: List<Control>, selectedFilters: HashMap<String, GamesFilter>): Boolean {
            // Set once any option matches; later non-matching options do not reset it.
            var initialized = false

            // The result is true when any division_by_gender control in this subtree has an option
            // whose value equals divisionId.
            allControls.forEach {
                val controlKey = it.queryKey

                //  Select the division_by_gender option matching the division id.
                if (controlKey == "division_by_gender") {
                    // The search stops at a division_by_gender control; the nested controls of its
                    // options are not searched.
                    it.options.find { it.value == divisionId }?.let { divisionOpt ->
                        selectedFilters[controlKey] = divisionOpt.toFilter()
                        initialized = true
                    }

                    return@forEach
                }

                // Iterate all the controls options and check if there is one divisionID that matches possible divisions
                for (option in it.options) {
                    // If any apply
                    if (applyDivisionFilters(divisionId, option.nestedControls, selectedFilters)) {
                        // Every option whose subtree contains the division is written in turn, so
                        // when several match, the last one in option order stays selected for this
                        // control.
                        initialized = true
                        // Reassign the initialized option to the selected filters.
                        selectedFilters[controlKey] = option.toFilter()
                    }
                }
            }

            return initialized
        }
    }
}
