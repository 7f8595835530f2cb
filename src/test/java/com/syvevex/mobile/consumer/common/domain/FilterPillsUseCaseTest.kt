/*
 * Builds controls and chosen filters and checks which pills FilterPillsUseCase returns, their
 * order and whether each can be removed.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Control
import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterPillsUseCaseTest {
    private fun control(key: String, type: String, vararg values: String) =
        Control(queryKey = key, configName = key, type = type, label = key, options = values.map { Control.Option(value = it, display = it) })

    @Test
    fun fixedPillsComeFirstAndOnlyNonDefaultChoicesCanBeRemoved() {
        val controls = listOf(
            control("athlete", "search"),
            control("sort", "select", "0", "2"),
            control("region", "select", "1", "2"),
            control("year", "select", "2024", "2025"),
            control("division", "select", "1"),
        )
        val filters = listOf("athlete" to "x", "sort" to "2", "region" to "2", "year" to "2025", "division" to "1")
            .associate { (key, value) -> key to GamesFilter(value = value, display = value) }

        val pills = FilterPillsUseCase(controls, filters).map { "${it.key}:${it.canRemove}" }
        // Year and region come first and cannot be removed; athlete and sort follow as removable.
        // Division is set to its only option "1" and produces no pill.
        assertEquals(listOf("year:false", "region:false", "athlete:true", "sort:true"), pills)
    }
}
