/*
 * Builds the filter pills to show for the active filters. Each control that has a filter under its
 * queryKey becomes a pill: a "select" control only when the filter value matches one of its
 * options, and a "search" control always, as a removable pill. The pills are then sorted by
 * removability and list position, and only the first pill for each key is kept.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.FilterPill
import com.syvevex.mobile.consumer.common.data.models.GamesFilter

object FilterPillsUseCase {

    /**
     * Keys in this list never get a removable pill, and their position here sets their sort order.
     */
    val nonRemovablePills = listOf("year", "competition", "division", "scaled", "regional", "sanctional")

    val KEY_ORDER =
        listOf("year", "competition", "semifinal", "final", "division", "scaled", "sort")


    operator fun invoke(controls: List<Control>, filters: Map<String, GamesFilter>): List<FilterPill> {
        val pills = mutableListOf<FilterPill>()
        for (control in controls) {
            val addFilterPill: (Control, GamesFilter, Boolean) -> Unit = { c, f, r ->
                pills.add(FilterPill(
                    key = c.queryKey,
                    filter = f,
                    canRemove = r
                ))
            }
            val type = control.type
            val filter = filters[control.queryKey] ?: continue
            if (type == "select") {
                val index = control.options.indexOfFirst { it.value == filter.value }
                if (index == -1) continue
                val option = control.options[index]
                // A removable select pill needs an option whose value is "0" somewhere in the
                // control.
                val hasZero = control.options.any { it.value == "0" }
                val defaultOptionValue = control.defaultOption
                val optionValue = option.value
                // A fixed key gets a pill only if the control offers more than one option,
                // whatever the chosen value is.
                if (nonRemovablePills.contains(control.queryKey)) {
                    if (control.options.size > 1) addFilterPill(control, filter, false)
                    continue
                } else if (optionValue.isNotEmpty() && (defaultOptionValue != null && optionValue != defaultOptionValue || optionValue != "0")) {
                    // Example: the default is "2", "3" is chosen and a "0" option exists, so the
                    // pill is removable. If "2" is chosen instead, the pill is shown but is not
                    // removable.
                    val canRemove = if (defaultOptionValue != null) optionValue != defaultOptionValue && hasZero else hasZero
                    addFilterPill(control, filter, canRemove)
                }
            } else if (type == "search") {
                addFilterPill(control, filter, true)
            }
        }

        // Non-removable pills first in their list order, then fixed pills, then removable ones
        return pills
            .sortedWith(compareBy {
                // sortedWith is stable, so ties keep control order, and distinctBy then keeps the
                // earliest pill per key in this sorted order.
                when {
                    nonRemovablePills.contains(it.key) -> nonRemovablePills.indexOf(it.key)
                    !it.canRemove -> 99
                    else -> 999
                }
            })
            .distinctBy { it.key }
    }
}
