/*
 * Describes one scheduled event of a competition: its order, division, name, leaderboard display
 * text, start and end dates, venue and the heats run in it. Equality and hashing are hand-written
 * over all nine fields, and the heats take part through CompetitionHeat's own equality and hash.
 */
package com.syvevex.mobile.consumer.common.data.models

import korlibs.time.DateTime

class CompetitionScheduleEvent(
    val id: Int,
    val order: Int,
    val divisionId: Int,
    val eventName: String,
    val leaderboardDisplay: String,
    val startDate: DateTime,
    val endDate: DateTime,
    val venue: String,
    val heats: ArrayList<CompetitionHeat>
) {
    override fun equals(other: Any?): Boolean {
        // The heats must match in list order, each compared by CompetitionHeat.equals, which in
        // turn compares every lane.
        return this === other || other is CompetitionScheduleEvent
                && id == other.id
                && order == other.order
                && divisionId == other.divisionId
                && eventName == other.eventName
                && leaderboardDisplay == other.leaderboardDisplay
                && startDate == other.startDate
                && endDate == other.endDate
                && venue == other.venue
                && heats == other.heats
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + order
        result = 31 * result + divisionId
        result = 31 * result + eventName.hashCode()
        result = 31 * result + leaderboardDisplay.hashCode()
        // Each date enters the hash through its unixMillis value.
        result = 31 * result + startDate.unixMillis.hashCode()
        result = 31 * result + endDate.unixMillis.hashCode()
        result = 31 * result + venue.hashCode()
        result = 31 * result + heats.hashCode()
        return result
    }

    /**
     * The heats are printed through CompetitionHeat.toString, which nests each lane's text.
     */
    override fun toString(): String {
        return "CompetitionScheduleEvent(id=$id, order=$order, divisionId=$divisionId, eventName=$eventName, " +
                "leaderboardDisplay=$leaderboardDisplay, startDate=$startDate, endDate=$endDate, venue=$venue, " +
                "heats=$heats)"
    }

}
