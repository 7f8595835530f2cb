/*
 * Sorts four levels with LevelsComparator and checks the order by year and stage.
 */
package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.models.Level
import org.junit.Assert.assertEquals
import org.junit.Test

class LevelsComparatorTest {
    private fun level(type: String, year: String) = Level(null, "c", type, year, "1", "Men", "Individual", 1)

    @Test
    fun sortsNewestYearFirstThenHigherStage() {
        // Expected: the lone 2024 entry first, then among 2023 games, semifinals, open.
        val levels = listOf(level("open", "2023"), level("open", "2024"), level("games", "2023"), level("semifinals", "2023"))
        assertEquals(
            listOf("2024 open", "2023 games", "2023 semifinals", "2023 open"),
            levels.sortedWith(LevelsComparator).map { "${it.competitionYear} ${it.competitionType}" }
        )
    }
}
