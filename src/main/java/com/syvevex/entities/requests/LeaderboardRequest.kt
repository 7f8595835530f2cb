/*
 * Describes a leaderboard query whose competition and year can be read from the filters, with
 * toString giving a stable key.
 */
package com.syvevex.entities.requests

import com.syvevex.entities.LeaderboardFiltersKt.getCompetition
import com.syvevex.entities.LeaderboardFiltersKt.getYear

data class LeaderboardRequest(
        val competition: String,
        val year: String,
        val filters: Map<String, String>) {

    constructor(filters: Map<String, String>) : this(getCompetition(filters), getYear(filters), filters)

    override fun toString(): String {

        // For example, filters {b=2, a=1} give "v1|a=1|b=2", which is then prefixed with
        // competition and year.
        val paramsString = filters.entries.sortedBy { it.key }.fold("v1") { acc, (key, value) -> "$acc|$key=$value" }

        return "$competition/$year/$paramsString"
    }
}
