/*
 * Holds one heat of a competition: its id, heat number, optional start time and preformatted time
 * range, and a list of lanes, each tying a lane number to an entrant's id, names and profile URL.
 * Equality, hashing and text are hand-written over every field, and a heat's equality and hash
 * defer to each Lane's own.
 */
package com.syvevex.mobile.consumer.common.data.models

import korlibs.time.DateTime

class CompetitionHeat(
    val id: Int,
    val heat: Int,
    val startTime: DateTime?,
    val formattedTimeRange: String?,
    val lanes: ArrayList<Lane>
) {
    class Lane(
        val entrantId: Int,
        val laneNum: String,
        val name: String,
        val initialName: String,
        val profileUrl: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Lane) return false
            if (laneNum != other.laneNum) return false
            if (entrantId != other.entrantId) return false
            if (name != other.name) return false
            if (initialName != other.initialName) return false
            if (profileUrl != other.profileUrl) return false
            return true
        }

        override fun hashCode(): Int {
            // Seeds from laneNum and folds in each other field with the 31 multiplier, covering
            // the same fields equals checks; Int overflow just wraps. E.g. after the second step
            // the result is 31 * laneNum.hashCode() + entrantId.
            var result = laneNum.hashCode()
            result = 31 * result + entrantId
            result = 31 * result + name.hashCode()
            result = 31 * result + initialName.hashCode()
            result = 31 * result + profileUrl.hashCode()
            return result
        }

        override fun toString(): String {
            return "Lane(laneNum=$laneNum, entrantId=$entrantId, name=$name, initialName=$initialName, " +
                    "profileUrl=$profileUrl)"
        }
    }

    override fun equals(other: Any?): Boolean {
        // The lane lists are compared element by element in order, so the same lanes in another
        // order make two heats unequal.
        return this === other || other is CompetitionHeat
                && id == other.id
                && heat == other.heat
                && startTime == other.startTime
                && formattedTimeRange == other.formattedTimeRange
                && lanes == other.lanes
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + heat
        // A null start time or time range adds 0 at its step.
        result = 31 * result + (startTime?.unixMillis?.hashCode() ?: 0)
        result = 31 * result + (formattedTimeRange?.hashCode() ?: 0)
        result = 31 * result + (lanes.hashCode())
        return result
    }

    override fun toString(): String {
        return "CompetitionHeat(id=$id, heat=$heat, startTime=$startTime, formattedTimeRange=$formattedTimeRange, " +
                "lanes=$lanes)"
    }
}
