/*
 * Builds GamesFilter values from a competition (its type and name) or from an Int (its decimal
 * string, twice), leaving the remaining fields null, null and false.
 */
package com.syvevex.mobile.consumer.common.ext

import com.syvevex.mobile.consumer.common.data.models.GamesFilter
import com.syvevex.mobile.consumer.tables.Competition

fun Competition.toCompetitionFilter(): GamesFilter = GamesFilter(type, name, null, null, false)

fun Int.toFilter(): GamesFilter {
    val stringValue = toString()
    return GamesFilter(stringValue, stringValue, null, null, false)
}
