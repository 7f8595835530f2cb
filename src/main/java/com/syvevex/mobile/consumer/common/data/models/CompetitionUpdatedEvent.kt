package com.syvevex.mobile.consumer.common.data.models

import com.syvevex.mobile.consumer.tables.Competition

class CompetitionUpdatedEvent(
    val updated: Competition,
    val previous: Competition?
) {
    // Only year and type of both competitions are compared
    override fun equals(other: Any?): Boolean {
        // A null previous on either side is compared as null rather than dereferenced.
        return other is CompetitionUpdatedEvent
                && other.updated.year == updated.year
                && other.updated.type == updated.type
                && other.previous?.year == previous?.year
                && other.previous?.type == previous?.type
    }

    override fun hashCode(): Int {
        var result = updated.year.hashCode()
        result = 31 * result + updated.type.hashCode()
        // Uses the same fields as equals; a null previous hashes its fields as null.
        result = 31 * result + (previous?.year).hashCode()
        result = 31 * result + (previous?.type).hashCode()
        return result
    }

    override fun toString(): String {
        return "CompetitionUpdatedEvent(updated=$updated, previous=$previous)"
    }
}
