package com.syvevex.entities.requests

import com.syvevex.entities.getCompetition
import com.syvevex.entities.getYear

data class LeaderboardRequest(
        val competition: String,
        val year: String,
        val filters: Map<String, String>) {

    constructor(filters: Map<String, String>) : this(filters.getCompetition(), filters.getYear(), filters)

    override fun toString(): String {

        // Sorted for a stable key; the "v1" prefix versions the format.
        val paramsString = filters.entries.sortedBy { it.key }.fold("v1") { acc, (key, value) -> "$acc|$key=$value" }

        return "$competition/$year/$paramsString"
    }
}
