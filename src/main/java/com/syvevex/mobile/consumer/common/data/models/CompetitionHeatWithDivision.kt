/*
 * Pairs a heat with a division label; two instances are equal only when the label matches and the
 * heats are equal under CompetitionHeat's full comparison.
 */
package com.syvevex.mobile.consumer.common.data.models

class CompetitionHeatWithDivision(
    val competitionHeat: CompetitionHeat,
    val divisionLabel: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompetitionHeatWithDivision) return false
        if (competitionHeat != other.competitionHeat) return false
        if (divisionLabel != other.divisionLabel) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash starts from the heat's hash, so it changes with any heat field or lane.
        var result = competitionHeat.hashCode()
        result = 31 * result + divisionLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompetitionHeatWithDivision(competitionHeat=$competitionHeat, divisionLabel=$divisionLabel)"
    }
}
