/*
 * Checks how GetStageUseCase.findStage picks a stage by id when one stage's id occurs inside
 * another.
 */
package com.syvevex.mobile.consumer.common.domain

import com.syvevex.mobile.consumer.common.data.models.Stage
import com.syvevex.mobile.consumer.tables.Competition
import org.junit.Assert.assertEquals
import org.junit.Test

class GetStageUseCaseTest {
    /**
     * The helper builds a stage whose id, name, primary type and competition fields all take the
     * given id.
     */
    private fun stage(id: String) = Stage(
        id, id, "", 2025, primaryCompetitionType = id, childCompetitions = arrayListOf(),
        competition = Competition(
            id, id, null, id, id, 2025, true, id, null, null, null, null,
            id, null, "provider", "1", null, false, null, null, null, null,
        ),
    )

    /** "semifinals" holds "final" as a substring, so a final listed first must not win. */
    @Test
    fun theStageWithTheExactIdWinsOverAnEarlierStageItsIdContains() {
        val stages = listOf(stage("final"), stage("semifinals"))
        // The query "semifinal" contains the id of the earlier stage "final", yet "semifinals" is
        // expected. The query "final" still finds "final".
        assertEquals("semifinals", GetStageUseCase.findStage("semifinal", null, stages)?.id)
        assertEquals("final", GetStageUseCase.findStage("final", null, stages)?.id)
    }
}
