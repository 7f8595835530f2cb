/*
 * Builds the list of filter controls to show and the map of selected filters for one filter
 * screen, from a competition's control tree and either the caller's previous filters or the
 * repository's stored ones. invoke narrows the controls by filter type, seeds a year filter and
 * restricts the `scaled` control for some divisions. It then repairs selections with
 * ensureValidSelectedFilters, prunes other branches, drops stale search filters and fills defaults
 * with putFiltersIfAbsent. The tree is flattened along the selections, the map is rewritten from
 * that result, and keys outside it are dropped except competition and year. Both companion
 * functions mutate the passed map in place and recurse into the chosen option's nested controls,
 * so the order of these steps decides which selections survive.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.contextual
import com.syvevex.mobile.consumer.common.data.models.CompetitionControls
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.FilterType
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.common.data.repositories.GamesRepository
import org.koin.core.component.inject

class ParseControlsUseCase : UseCase() {

    /**
     * Resolved lazily through Koin on first access; only read when the caller passes no previous
     * filters.
     */
    private val gamesRepository: GamesRepository by inject()

    /**
     * previousFilters is keyed by control queryKey; null or empty means the stored filters for
     * type and competitionContext are loaded instead.
     */
    data class Param(val compControl: CompetitionControls, val type: FilterType, val previousFilters: Map<String, GamesFilter>?, val competitionContext: String, val landingData: List<Stage>)
    /**
     * Each control is paired with the option index taken from the flattened tree; filters is the
     * final map keyed by queryKey.
     */
    data class Result(val controls: ArrayList<Pair<Control, Int?>>, val filters: HashMap<String, GamesFilter>)

    companion object {
        // Filters under these keys are never checked against options in
        // ensureValidSelectedFilters; only a changed metadata hash removes them.
        private val USER_TEXT_FILTERS = listOf("athlete","region_search", "hashtag")
        private val AFFILIATE_CONTROLS = listOf("division", "division_category", "division_by_gender", "gender_by_category", "scaled")

        // When a filter matches no option, a replacement is chosen in this order: the default
        // option, the option with the same value (or the same parity when the filter has one),
        // then the first option. A control with no options has its key removed.
        fun ensureValidSelectedFilters(selectedFilters: HashMap<String, GamesFilter>, controls: List<Control>) {
            controls.forEach { control ->
                val filter = selectedFilters[control.queryKey]
                // Controls with no selected filter also take the else branch, where only a stale
                // hash leads to removal.
                if (filter != null && !USER_TEXT_FILTERS.contains(control.queryKey)) {
                    // The value has to match; the display only matters outside the listed keys
                    var opt = control.options.firstOrNull {
                        // Example: a filter with value "5" and display "Men" matches an option
                        // with value "5" and display "Men (RX)" only for the keys listed below;
                        // for any other key the trimmed display text must be equal as well.
                        it.value == filter.value
                                &&
                                (
                                        (it.display.trim() == filter.display.trim()) ||
                                                (control.queryKey == "competition"
                                                        || control.queryKey == "quarterfinal"
                                                        || control.queryKey == "final"
                                                        || control.queryKey == "semifinal"
                                                        || control.queryKey == "division"
                                                        || control.queryKey == "regional"
                                                        || control.queryKey == "sanctional"
                                                        || control.queryKey == "citizenship"
                                                        || control.queryKey == "basic"
                                                )
                                        )
                    }


                    if (opt == null) {
                        var newOpt: Control.Option?
                        when {
                            // When defaultOption is set but no option carries that value, find
                            // returns null and the key is removed below instead of falling back to
                            // the first option.
                            control.defaultOption != null -> newOpt =
                                control.options
                                    .find { it.value == control.defaultOption }

                            control.options.isNotEmpty() -> {
                                // When the filter carries a parity, only the options' parity is
                                // compared and the value is ignored.
                                val indexInOpts =
                                    if (filter.parity == null) control.options.indexOfFirst { it.value == filter.value }
                                    else
                                        control.options.indexOfFirst { it.parity == filter.parity }
                                newOpt = if (indexInOpts > -1) {
                                    control.options[indexInOpts]
                                } else {
                                    // Fallback, so a control with options and no default always
                                    // ends up with a selection.
                                    control.options.first()
                                }
                            }

                            else -> {
                                newOpt = null
                            }
                        }

                        if (newOpt != null) {
                            // The replacement stores the control's current metadata hash so later
                            // hash checks accept it.
                            selectedFilters[control.queryKey] = GamesFilter(
                                controlHash = control.metaDataHash(),
                                value = newOpt.value,
                                display = newOpt.display,
                                parity = newOpt.parity
                            )
                            // The nested controls of the newly chosen option are validated next
                            // and may themselves be replaced or removed.
                            ensureValidSelectedFilters(selectedFilters, newOpt.nestedControls)
                        } else {
                            selectedFilters.remove(control.queryKey)
                        }
                    } else {
                        // If you were previously on this same filter, but meta data control hash is no longer the same -- remove it
                        if (filter.controlHash != null && filter.controlHash != control.metaDataHash()) {
                            // The matched option's nested controls are still validated below after
                            // this removal, and putFiltersIfAbsent later in invoke can refill the
                            // key.
                            selectedFilters.remove(control.queryKey)
                        }
                        ensureValidSelectedFilters(selectedFilters, opt.nestedControls)
                    }
                } else {
                    // A missing filter or a null hash skips removal, so text filters that carry
                    // the current hash stay as entered.
                    if (filter?.controlHash  != null && filter.controlHash != control.metaDataHash()) {
                        selectedFilters.remove(control.queryKey)
                    }
                }
            }
        }

        // Never overwrites an existing key. The default is the option whose value equals
        // defaultOption; otherwise the first option, but only for type "select". Controls of other
        // types without a matching default get no filter.
        fun putFiltersIfAbsent(filters: HashMap<String, GamesFilter>, controls: List<Control>) {
            controls.forEach { control ->
                val defaultOption = control.defaultOption
                val filterKey = control.queryKey
                val filterType = control.type

                val option: Control.Option? = if (defaultOption != null) {
                    var option = control.options.firstOrNull { it.value == control.defaultOption }
                    // Example: defaultOption "2023" with options "2022" and "2024" gives "2022" on
                    // a select control and no filter on any other type.
                    if (option == null && control.options.isNotEmpty() && filterType == "select") {
                        option = control.options.first()
                    }
                    option
                } else {
                    if (control.options.isNotEmpty() && filterType == "select") {
                        control.options.first()
                    } else {
                        null
                    }
                }
                // Even when the key already exists, the default option chosen here, not the
                // existing selection, decides which nested branch is descended below.
                if (option != null && !filters.containsKey(filterKey)) {
                    filters[filterKey] =
                        GamesFilter(
                            controlHash = control.metaDataHash(),
                            value = option.value,
                            display = option.display,
                            parity = option.parity
                        )
                }
                // With no option, or an option without nested controls, every option's nested
                // controls receive defaults; otherwise only the chosen option's branch does.
                if (option?.nestedControls.isNullOrEmpty()) {
                    control.options.forEach { optn ->
                        if (optn.nestedControls.isNotEmpty()) {
                            putFiltersIfAbsent(filters, optn.nestedControls)
                        }
                    }
                } else if (option != null) {
                    putFiltersIfAbsent(filters, option.nestedControls)
                }
            }
        }
    }

    operator fun invoke(param: Param): Result {
        // Destructuring takes only the first four components of Param.
        val (compControls, filterType, filters, tabContext) = param
        // Copying into a new HashMap lets the steps below add and remove keys without touching the
        // map that was passed in or returned by the repository.
        val selectedFilters = if (filters.isNullOrEmpty()) {
            HashMap(gamesRepository.getFilters(filterType, tabContext))
        } else  {
            HashMap(filters)
        }

        // Get the controls for a particular filter context. Also, clone the list b/c we may modify it
        var controls = when (filterType) {
            // For regular filters we grab the regular controls
            FilterType.LEADERBOARD, FilterType.WORKOUTS -> compControls.controls

            // For affiliate and show filters we keep only the affiliate controls
            FilterType.AFFILIATE, FilterType.SHOWS -> compControls.controls.filter { AFFILIATE_CONTROLS.contains(it.queryKey) }

            // For profile filters we keep the contextual controls
            FilterType.PROFILE -> contextual(compControls.controls)
        }.toMutableList()

        // Default the year filter to the competition's year
        val year = compControls.year
        // A previous year selection wins; the seeded filter carries no controlHash.
        if (selectedFilters["year"] == null) {
            selectedFilters["year"] = GamesFilter(value = year, display = year)
        }

        // Division 11 and divisions 20 through 35 restrict which `scaled` options are offered
        // 1. Is there a `scaled` control and a numeric division filter?
        controls.indexOfFirst { it.queryKey == "scaled" }.let { idx ->
            if (idx != -1) {
                val scaled = controls[idx]
                // Runs only when the division value parses as an integer; a missing or non-numeric
                // division leaves the scaled control untouched.
                selectedFilters["division"]?.value?.toIntOrNull()?.let { divId ->
                    // 2. Division 11 or division ID > 19 & < 36? Offer only Scaled, plus Division from 2023 on
                    val yrValue = selectedFilters["year"]?.value?.toIntOrNull()
                    // A missing or non-numeric year counts as before 2023.
                    val yrGE23 = yrValue != null && yrValue >= 2023
                    // Example: division 25 with year "2024" offers options 0 and 1; division 25
                    // with year "2022" offers only 0 and forces the scaled filter to it; division
                    // 19 or 36 skips this block.
                    if (divId == 11 || divId in 20..35) {
                        // 3. Find the Scaled option (value 0)
                        val opt = scaled.options.firstOrNull {
                            // Values are compared as integers, so "0" and "00" both match while
                            // non-numeric values never do.
                            it.value.toIntOrNull()?.let { intVal ->
                                intVal == 0
                            } ?: false
                        }

                        // If no option has value 0, both the control and the scaled filter stay as
                        // they were.
                        if (opt != null) {
                            // controls is a mutable copy, so the narrowed control replaced below
                            // does not change compControls.
                            val newOptions: MutableList<Control.Option> = mutableListOf(opt)
                            // 4. From 2023 on, do we display "Division" as well?
                            if (yrGE23) {
                                // 5. Find the Division option (value 1)
                                val divisionOpt = scaled.options.firstOrNull {
                                    it.value.toIntOrNull()?.let { intVal ->
                                        intVal == 1
                                    } ?: false
                                }

                                // If no value-1 option exists, only Scaled is offered but the
                                // scaled filter is not reset here; ensureValidSelectedFilters
                                // later checks it against the narrowed list.
                                divisionOpt?.let {
                                    // 6. Keep a previous Division selection, otherwise default to Scaled
                                    selectedFilters["scaled"]?.value?.toIntOrNull()
                                        ?.let { prevDivision ->
                                            if (prevDivision == 1) {
                                                selectedFilters["scaled"] =
                                                    it.toFilter()
                                            } else {
                                                selectedFilters["scaled"] = opt.toFilter()
                                            }
                                        } ?: run {
                                        selectedFilters["scaled"] = opt.toFilter()
                                    }
                                    // Scaled stays first in the narrowed list and Division second.
                                    newOptions.add(it)
                                }
                            } else {
                                selectedFilters["scaled"] = opt.toFilter()
                            }

                            // 7. Limit the control to the collected options
                            controls[idx] = scaled.copy(options = newOptions)
                        }
                    }
                }
            }
        }

        // Runs after the scaled narrowing, so a previous selection that is no longer offered is
        // replaced against the narrowed options.
        ensureValidSelectedFilters(selectedFilters, controls)

        // Makes sure that the selected path has controls that are valid for that giant "logic" tree
        controls.forEach { control ->
            selectedFilters[control.queryKey]?.let { filter ->
                // Only remove other filters if the current selected one has no nested filter.
                control.options.find { it.value == filter.value }
                    ?.let { selectedOpt ->
                        if (selectedOpt.nestedControls.isEmpty()) {
                            // remove any filters in other branches
                            control.options.minus(selectedOpt).filter { it.nestedControls.isNotEmpty() }.forEach { filteredControl ->
                                filteredControl.nestedControls.forEach { remove ->
                                    selectedFilters.remove(remove.queryKey)
                                }
                            }
                        }
                    }
            }
        }

        // Remove any search fields that don't match the control meta hash data
        controls
            .filter { it.type == "search" && it.queryKey != "citizenship" }
            .forEach { control ->
                selectedFilters[control.queryKey]?.let { filter ->
                    if (filter.controlHash == null || filter.controlHash != control.metaDataHash()) {
                        // Unlike ensureValidSelectedFilters, this also removes a search filter
                        // whose hash is null; citizenship is exempt.
                        selectedFilters.remove(control.queryKey)
                    }
                }
            }

        // Assign defaults to controls that still have no selected filter
        putFiltersIfAbsent(selectedFilters, controls)

        // Flatten the control tree along the selected filters
        val allControls = FlattenControlsAndGenerateSelectedIndicesUseCase.invoke(
            FlattenControlsAndGenerateSelectedIndicesUseCase.Param(controls, selectedFilters)
        ).second

        // Sync the selected filters with the flattened tree and drop filters whose controls aren't part of it
        val cleanedKeys = mutableSetOf<String>()
        // Every flattened control marks its key as kept, even when it has no usable option index.
        allControls.forEach { (control, optionIdx) ->
            cleanedKeys.add(control.queryKey)
            // When the index yields no option, the filter already stored under that key is left
            // unchanged.
            val option = control.options.getOrNull(optionIdx) ?: return@forEach
            // The stored filter is overwritten with the option converted through toFilter, so the
            // map follows the flattened selection.
            selectedFilters[control.queryKey] = option.toFilter()
        }

        // These two keys survive even when no flattened control uses them.
        val alwaysKeep = listOf("competition", "year")

        // Removing through the iterator avoids the ConcurrentModificationException raised by
        // removing from the map while iterating its keys.
        val iterator = selectedFilters.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (!cleanedKeys.contains(key) && !alwaysKeep.contains(key)) {
                iterator.remove()
            }
        }

        // Built after the key cleanup, so filters for hidden controls and for the workouts sort
        // control stay in the returned map although those controls are not shown.
        val filteredFlattened = ArrayList<Pair<Control, Int?>>()
        allControls.forEach { (control, optionIdx) ->
            if ((filterType == FilterType.WORKOUTS && tabContext.isNotEmpty() && control.queryKey == "sort") || control.hideOptions) {
                // Sorting is left out for workouts within a tab context, as are hidden controls.
            } else {
                filteredFlattened.add(Pair(control, optionIdx))
            }
        }

        // Returns the same map instance that was mutated above.
        return Result(filteredFlattened, selectedFilters)
    }

}
