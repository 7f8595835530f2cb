package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

class CompetitionUpdatedEvent(
    val updated: Competition,
    val previous: Competition?
) {
    // Only year and type of both competitions are compared
    override fun equals(other: Any?): Boolean {
        // Both events must carry a non-null previous, because the !! operator throws when either
        // side holds null.
        return other is CompetitionUpdatedEvent
                && other.updated.year == updated.year
                && other.updated.type == updated.type
                && other.previous!!.year == previous!!.year
                && other.previous.type == previous.type
    }

    override fun hashCode(): Int {
        var result = updated.hashCode()
        // Throws if previous is null, so hashing requires a previous competition just as equals
        // does.
        result = 31 * result + previous!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompetitionUpdatedEvent(updated=$updated, previous=$previous)"
    }
}
