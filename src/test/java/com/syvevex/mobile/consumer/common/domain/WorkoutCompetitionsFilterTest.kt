/*
 * Checks GetWorkoutCompetitionsUseCase.shouldShowFilter against a list of parent, child and
 * standalone competitions of several types.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.tables.Competition
import org.junit.Assert.assertEquals
import org.junit.Test

class WorkoutCompetitionsFilterTest {
    /**
     * Arguments are positional, and the id also fills the name and one later field.
     */
    private fun competition(id: String, numericalId: String, parentId: String?, type: String) = Competition(
        id, numericalId, parentId, id, type, 2025, true, type, null, null, null, null,
        id, null, "provider", "1", null, false, null, null, null, null,
    )

    /** Children name their parent by its numerical id; two or more of them show the filter. */
    @Test
    fun theFilterShowsForFinalsAndForStagesWithSiblings() {
        val parent = competition("semifinals2025", "300", null, "semifinal")
        val lone = competition("open2025", "100", null, "open")
        val children = listOf(competition("semi-a", "301", "300", "semifinal"), competition("semi-b", "302", "300", "semifinal"))
        val games = competition("games2025", "400", null, "games")
        // The children sit in the same list as the parents, because the check looks for them
        // there.
        val all = listOf(parent, lone, games) + children
        assertEquals(
            listOf(true, true, false, true),
            listOf(parent, children[0], lone, games).map { GetWorkoutCompetitionsUseCase.shouldShowFilter(it, all) },
        )
    }
}
