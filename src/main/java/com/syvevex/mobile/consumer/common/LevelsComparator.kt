/*
 * Orders levels newest year first, then by competition type sort value, highest first, the same
 * way AthleteCompetitionComparator does.
 */
package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.models.AthleteHistoryItemType
import com.syvevex.mobile.consumer.common.data.models.Level

object LevelsComparator : Comparator<Level> {
    override fun compare(a: Level, b: Level): Int {
        // Sort by year, newest first
        val yearA = a.competitionYear.toIntOrNull() ?: 0
        val yearB = b.competitionYear.toIntOrNull() ?: 0
        if (yearA > yearB) return -1
        if (yearA < yearB) return 1
        // Then by competition type sort value, highest first
        val competitionTypeValueA = AthleteHistoryItemType(a.competitionType)?.sortValue ?: 0
        val competitionTypeValueB = AthleteHistoryItemType(b.competitionType)?.sortValue ?: 0
        if (competitionTypeValueA > competitionTypeValueB) return -1
        if (competitionTypeValueA < competitionTypeValueB) return 1
        return 0

    }
}
