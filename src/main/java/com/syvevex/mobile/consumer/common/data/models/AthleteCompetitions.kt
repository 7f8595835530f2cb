/*
 * Lists the competitions an athlete entered, each with the athlete's name, division and optional
 * team and region. The scores field is typed List<Any>, so callers must check each element's type
 * themselves.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

data class AthleteCompetitions(
    val competitions: ArrayList<AthleteCompetition>
) {
    data class AthleteCompetition(
        val firstName: String,
        val lastName: String,
        val competition: Competition,
        val division: Division,
        val team: Team?,
        val region: Region?,
        val scores: List<Any>
    ) {
        data class Division(
            val id: Int,
            val name: String,
            val type: String
        )

        data class Region(
            val id: Int,
            val name: String
        )

        /**
         * isTeamCaptain applies to the athlete named in the enclosing entry.
         */
        data class Team(
            val id: Int,
            val name: String,
            val isTeamCaptain: Boolean
        )
    }
}
