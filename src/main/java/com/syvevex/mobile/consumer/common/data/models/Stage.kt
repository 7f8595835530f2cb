/*
 * Describes a competition stage with its competition, child competitions and mutable date fields,
 * and derives a context key and a games flag from its id.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

data class Stage(
    val id: String,
    val name: String,
    val watchData: String,
    val latestYear: Int?,
    var date: String? = null,
    var startDate: String? = null,
    val primaryCompetitionType: String,
    val childCompetitions: ArrayList<Competition>,
    val competition: Competition
) {
    /**
     * The context key is just the id, so stages with equal ids share a context.
     */
    val context: String
        get() = this.id

    /**
     * Matches the four listed ids exactly and case-sensitively, e.g. "games-teen" gives true but
     * "Games" gives false.
     */
    val isGames: Boolean
        get() {
            return (
                this.id == "games" ||
                    this.id == "games-master" ||
                    this.id == "games-teen" ||
                    this.id == "finals"
            )
        }
}
