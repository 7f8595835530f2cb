/*
 * Comment summary with hand-written value equality over all four fields, kept consistent with its
 * hashCode.
 */
package com.syvevex.mobile.consumer.common.data.models

class WorkoutCommentSummary(
    val id: Int,
    val publishedCommentCount: Int,
    val tileId: String,
    val active: Boolean
) {
    // Compared, hashed and printed in the order id, tileId, active, publishedCommentCount.
    override fun equals(other: Any?): Boolean {
        // Identity short-circuits the field checks; null or any other type is unequal.
        if (this === other) return true
        if (other !is WorkoutCommentSummary) return false
        if (id != other.id) return false
        if (tileId != other.tileId) return false
        if (active != other.active) return false
        return publishedCommentCount == other.publishedCommentCount
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold over the same fields equals compares, so equal objects get
        // equal hashes.
        var result = id.hashCode()
        result = 31 * result + tileId.hashCode()
        result = 31 * result + active.hashCode()
        result = 31 * result + publishedCommentCount.hashCode()
        return result
    }

    override fun toString(): String =
        "WorkoutCommentSummary(id=$id, tileId=$tileId, active=$active, publishedCommentCount=$publishedCommentCount)"
}
