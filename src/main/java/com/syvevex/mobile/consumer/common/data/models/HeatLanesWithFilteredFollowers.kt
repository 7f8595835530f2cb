/*
 * Groups a heat's lanes into followed lanes and all other lanes, next to the heat with its
 * division. hasLaneItems is computed once, at construction, from the two lists. Equality and
 * hashing compare both lists element by element, together with the heat.
 */
package com.syvevex.mobile.consumer.common.data.models

class HeatLanesWithFilteredFollowers(val followerLanes: List<Any?>, val allOtherLanes: List<Any?>, val heatWithDivision: CompetitionHeatWithDivision) {

    // hasLaneItems is true if there are some non-following AND/OR some followed lanes for this heat
    val hasLaneItems = followerLanes.isNotEmpty() || allOtherLanes.isNotEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HeatLanesWithFilteredFollowers) return false

        // hasLaneItems is left out of equality because it is derived from the two lists compared
        // here.
        if (followerLanes != other.followerLanes) return false
        if (allOtherLanes != other.allOtherLanes) return false
        // This check uses the heat type's own equals.
        if (heatWithDivision != other.heatWithDivision) return false

        return true
    }

    override fun hashCode(): Int {
        var result = followerLanes.hashCode()
        result = 31 * result + allOtherLanes.hashCode()
        result = 31 * result + heatWithDivision.hashCode()
        return result
    }

    override fun toString(): String {
        return "HeatLanesWithFilteredFollowers(followerLanes=$followerLanes, allOtherLanes=$allOtherLanes, heatWithDivision=$heatWithDivision)"
    }


}
