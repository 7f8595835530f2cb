/*
 * Reads and edits a map of games filters keyed by fixed strings such as "year", "competition" and
 * "division", and builds such a map from JSON. Lookups are offered as extension properties, as
 * call-style extension functions and as two plain functions, and each returns null when the key is
 * absent or mapped to null. Edits go through the HashMap copy returned by mutable(), so the source
 * map stays unchanged, and the setters then write straight into that copy. setDivision writes
 * "division", but the division lookup still returns any "division_by_gender" entry first.
 */
package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.common.util.JsonUtil
import kotlinx.serialization.json.JsonObject

val Map<String, GamesFilter?>.year: GamesFilter?
    get() = this["year"]

val Map<String, GamesFilter?>.competition: GamesFilter?
    get() = this["competition"]

// The gender-specific division takes precedence over the plain one
val Map<String, GamesFilter?>.division: GamesFilter?
    get() = this["division_by_gender"] ?: this["division"]

val Map<String, GamesFilter?>.sort: GamesFilter?
    get() = this["sort"]

val Map<String, GamesFilter?>.athlete: GamesFilter?
    get() = this["athlete"]

// The same filters in the call form that callers use; the JVM names keep them apart from the
// getters of the properties above.
@JvmName("yearOf")
fun Map<String, GamesFilter?>.getYear(): GamesFilter? = year

@JvmName("competitionOf")
fun Map<String, GamesFilter?>.getCompetition(): GamesFilter? = competition

@JvmName("divisionOf")
fun Map<String, GamesFilter?>.getDivision(): GamesFilter? = division

@JvmName("sortOf")
fun Map<String, GamesFilter?>.getSort(): GamesFilter? = sort

@JvmName("athleteOf")
fun Map<String, GamesFilter?>.getAthlete(): GamesFilter? = athlete

@JvmName("yearIn")
fun getYear(filters: Map<String, GamesFilter?>): GamesFilter? = filters.year

@JvmName("competitionIn")
fun getCompetition(filters: Map<String, GamesFilter?>): GamesFilter? = filters.competition

/**
 * Copies the entries into a new HashMap so the setters below never touch the receiver; a HashMap
 * does not keep the insertion order of a LinkedHashMap source.
 */
fun <F : GamesFilter?> Map<String, F>.mutable(): HashMap<String, F> {
    return HashMap(this)
}

fun <F : GamesFilter?> HashMap<String, F>.setCompetition (filter: F) {
    this["competition"] = filter
}

fun <F : GamesFilter?> HashMap<String, F>.setDivision (filter: F) {
    this["division"] = filter
}

fun <F : GamesFilter?> HashMap<String, F>.setYear (filter: F) {
    this["year"] = filter
}

fun JsonObject.toGamesFilters(): LinkedHashMap<String, GamesFilter> {
    // Each JSON value is decoded on its own with the shared JsonUtil.json, and a value that is not
    // a valid GamesFilter object throws. The cast depends on mapValues building a LinkedHashMap,
    // which also keeps the JSON key order.
    return toMap().mapValues { entry ->
        JsonUtil.json.decodeFromJsonElement(GamesFilter.serializer(), entry.value)
    } as LinkedHashMap<String, GamesFilter>
}
