/*
 * Returns the root controls unchanged, paired with a list of (control, selected option index)
 * pairs. The list first holds every root control that has a filter, then, depth first, the nested
 * controls reached through each chosen option. Indices come from matching the filter value against
 * option values, and maxIndex supplies the fallback when nothing matches.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.GamesFilter

object FlattenControlsAndGenerateSelectedIndicesUseCase : UseCase() {

    operator fun invoke(params: Param): Pair<List<Control>, List<Pair<Control, Int>>> {
        val (rootControls, filters) = params
        return rootControls to rootControls.asSequence()
            .mapNotNull { control ->
                try {
                    // getValue throws for a root with no filter, and the catch turns that into
                    // null, so the root is left out.
                    val filter = filters.getValue(control.queryKey)
                    val indexOfFilter = control.options.indexOfFirst { it.value == filter.value }
                    val index = maxIndex(indexOfFilter, control.queryKey)
                    control to index
                } catch (e: Exception) {
                    null
                }
            }.toMutableList().apply {
                // Every root is walked, but a root with no filter matches no option and adds
                // nothing.
                rootControls.forEach { control ->
                    recurse(control, filters[control.queryKey], filters, this)
                }
            }
    }

    /**
     * A found index is returned as is. Otherwise "region_search" and "citizenship" keep -1 to mean
     * nothing is selected, while every other key gets 0; for example, an unmatched "division"
     * yields 0.
     */
    private fun maxIndex(i: Int, queryKey: String) = when {
        i != -1 -> i
        queryKey == "region_search" || queryKey == "citizenship" -> -1
        else -> 0.coerceAtLeast(i)
    }

    private fun recurse(
        control: Control,
        value: GamesFilter?,
        data: HashMap<String, GamesFilter>,
        toAdd: MutableList<Pair<Control, Int>>
    ) {
        // Only the option whose value equals the current filter is expanded; the controls under
        // other options are skipped.
        control.options.forEach { option ->
            if (option.value == value?.value) {
                option.nestedControls.forEach { nestedControl ->
                    val nestedValue: GamesFilter? = data[nestedControl.queryKey]
                    val indexOfFilter = nestedControl.options.indexOfFirst { it.value == nestedValue?.value }
                    // A nested control with no filter is still listed, with index 0, or -1 for the
                    // two search-like keys.
                    val index = maxIndex(indexOfFilter, nestedControl.queryKey)
                    // A control reached again by the second visit below is listed once.
                    if (toAdd.none { it.first === nestedControl }) toAdd.add(nestedControl to index)
                    recurse(nestedControl, nestedValue, data, toAdd)
                    // The chosen option's nested controls are visited a second time here.
                    if (indexOfFilter != -1) {
                        nestedControl.options[indexOfFilter].nestedControls.forEach {
                            recurse(it, data[it.queryKey], data, toAdd)
                        }
                    }
                }
            }
        }
    }

    /**
     * filters must be a HashMap because recurse reads nested values from that type.
     */
    data class Param(val controlsParam: List<Control>, val filters: HashMap<String, GamesFilter>)
}
