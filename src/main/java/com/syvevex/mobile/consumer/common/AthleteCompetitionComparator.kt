/*
 * Orders athlete competitions for display: newer years come before older ones, and within one year
 * the competition type with the larger sort value comes first.
 */
package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions

object AthleteCompetitionComparator : Comparator<AthleteCompetitions.AthleteCompetition> {
    override fun compare(
        a: AthleteCompetitions.AthleteCompetition,
        b: AthleteCompetitions.AthleteCompetition
    ): Int {
        // Sort by year, newest first
        val yearA = a.competition.year
        val yearB = b.competition.year
        if (yearA > yearB) return -1
        if (yearA < yearB) return 1
        // Then by competition type sort value, highest first
        val athleteHistoryItemTypeA = a.competition.getResolvedType()
        val athleteHistoryItemTypeB = b.competition.getResolvedType()

        // A competition whose type cannot be resolved counts as 0, so it sorts after any positive
        // sort value in the same year; equal values return 0.
        val competitionTypeValueA = athleteHistoryItemTypeA?.sortValue ?: 0
        val competitionTypeValueB = athleteHistoryItemTypeB?.sortValue ?: 0
        if (competitionTypeValueA > competitionTypeValueB) return -1
        if (competitionTypeValueA < competitionTypeValueB) return 1
        return 0

    }
}
