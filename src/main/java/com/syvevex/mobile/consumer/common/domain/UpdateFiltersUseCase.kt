/*
 * Builds a new games-filter map by either selecting an option for a control or removing a filter
 * key, then drops filters that the change makes invalid. The caller's map is copied first and
 * never modified, and removeBadFilters clears dependent entries in place on that copy.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.LeaderboardView
import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.GamesFilter

object UpdateFiltersUseCase {
    operator fun invoke(action: Param): HashMap<String, GamesFilter> {
        return when (action) {
            is Param.Select -> {
                val queryKey = action.key.queryKey
                val filter = GamesFilter(
                    value = action.option.value,
                    display = action.option.display,
                    parity = action.option.parity,
                )
                val filters = HashMap(action.filters)
                filters[queryKey] = filter
                // Runs after insertion, so for the view key it checks the newly selected view
                // value.
                removeBadFilters(queryKey, filters)
                filters
            }
            is Param.Remove -> {
                val key = action.key
                val filters = HashMap(action.filters)
                // Runs before the key is removed, so when removing view it judges the view being
                // removed; for example, removing an affiliate view also drops athlete.
                removeBadFilters(key, filters)
                filters.remove(key)
                filters
            }
        }
    }

    // Remove filters that have become invalid due to changing a previous filter
    fun removeBadFilters(key: String, filters: HashMap<String, GamesFilter>) {
        // Changing competition or year clears view; changing view keeps athlete only for TEAM or a
        // value LeaderboardView.get cannot resolve, and every other view removes it.
        if (key == "competition" || key == "year") {
            filters.remove("view")
        } else if (key == "view") {
            filters["view"]?.value?.let { value ->
                when(LeaderboardView.get(value)) {
                    LeaderboardView.TEAM -> Unit
                    LeaderboardView.AFFILIATE -> {
                        filters.remove("athlete")
                    }
                    LeaderboardView.BOTH -> {
                        filters.remove("athlete")
                    }
                    null -> Unit
                    else -> {
                        filters.remove("athlete")
                    }
                }
            }
        }
    }

    sealed class Param {
        data class Select(
            val filters: Map<String, GamesFilter>,
            val key: Control,
            val option: Control.Option,
        ): Param()

        data class Remove(
            val key: String,
            val filters: Map<String, GamesFilter>,
        ): Param()
    }
}
