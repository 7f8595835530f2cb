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

/**
 * Returns a copy, so setters on the result never change the original map.
 */
fun Map<String, GamesFilter?>.mutable(): HashMap<String, GamesFilter?> {
    return HashMap(this)
}

fun HashMap<String, GamesFilter?>.setCompetition (filter: GamesFilter?) {
    this["competition"] = filter
}

/**
 * Writes only the plain "division" key; a "division_by_gender" entry still wins in the division
 * getter.
 */
fun HashMap<String, GamesFilter?>.setDivision (filter: GamesFilter?) {
    this["division"] = filter
}

fun HashMap<String, GamesFilter?>.setYear (filter: GamesFilter?) {
    this["year"] = filter
}

/**
 * Each JSON value must decode as a GamesFilter or this throws; the cast assumes mapValues keeps
 * insertion order in a LinkedHashMap.
 */
fun JsonObject.toGamesFilters(): LinkedHashMap<String, GamesFilter> {
    return toMap().mapValues { entry ->
        JsonUtil.json.decodeFromJsonElement(GamesFilter.serializer(), entry.value)
    } as LinkedHashMap<String, GamesFilter>
}
