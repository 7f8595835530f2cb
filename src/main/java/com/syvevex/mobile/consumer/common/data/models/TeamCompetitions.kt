/*
 * Groups a team's entries by competition; each nested record ties a name and the captain's user id
 * to a Competition and its scores.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

data class TeamCompetitions(
    val competitions: ArrayList<TeamCompetition>
) {
    data class TeamCompetition(
        val name: String,
        val captainUserId: Int,
        val competition: Competition,
        val scores: ArrayList<Score>
    )
}
