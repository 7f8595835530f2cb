/*
 * Turns achievement responses into Level models. Only entries of type "level" are kept, and only
 * when the name parses as an integer and the attributes hold all six string fields. Any other
 * entry is dropped without notice, so the result may be shorter than the input or empty.
 */
package com.syvevex.mobile.consumer.common.network.api

import com.syvevex.mobile.consumer.common.data.models.Level
import com.syvevex.mobile.consumer.common.network.responses.AchievementResponse
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

fun toLevels(responses: List<AchievementResponse>): ArrayList<Level> {
    return responses.mapNotNullTo(ArrayList()) {
        val name = it.name
        val attributes = it.attributes

        return@mapNotNullTo when (it.type) {
            "level" -> {
                if (name == null || attributes == null) {
                    return@mapNotNullTo null
                }

                // Each attribute must be a JSON primitive with non-null content; a JSON null, an
                // object or array, or a missing key drops the whole entry. Numbers also pass, as
                // their text: division_id 12 becomes "12".
                val divisionId = (attributes["division_id"] as? JsonPrimitive)?.contentOrNull
                    ?: return@mapNotNullTo null

                val divisionName = (attributes["division_name"] as? JsonPrimitive)?.contentOrNull
                    ?: return@mapNotNullTo null

                val competitionId = (attributes["competition_id"] as? JsonPrimitive)?.contentOrNull
                    ?: return@mapNotNullTo null

                val competitionType = (attributes["competition_type"] as? JsonPrimitive)?.contentOrNull
                    ?: return@mapNotNullTo null

                val competitionYear = (attributes["competition_year"] as? JsonPrimitive)?.contentOrNull
                    ?: return@mapNotNullTo null

                val divisionCategory = (attributes["division_category"] as? JsonPrimitive)?.contentOrNull
                    ?: return@mapNotNullTo null

                // The level number is the achievement's name: name "3" gives level 3, while name
                // "Level 3" drops the entry.
                val level = name.toIntOrNull() ?: return@mapNotNullTo null

                return@mapNotNullTo Level(
                    it.id,
                    competitionId,
                    competitionType,
                    competitionYear,
                    divisionId,
                    divisionName,
                    divisionCategory,
                    level
                )
            }
            else -> {
                return@mapNotNullTo null
            }
        }
    }
}
