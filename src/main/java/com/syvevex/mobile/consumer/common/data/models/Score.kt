/*
 * Holds one workout score: its display text, validity and withdrawal flags, optional review
 * status, official decision and feedback texts, plus its tier and workout.
 */
package com.syvevex.mobile.consumer.common.data.models

data class Score(
    val scoreDisplay: String,
    val valid: Boolean,
    val withdrawn: Boolean,
    val status: Score.Status?,
    val officialDecision: String?,
    val affiliateManagerFeedback: String?,
    val videoAdminFeedback: String?,
    val tier: Score.Tier,
    val workout: Workout
) {

    /**
     * Pairs a review state type with a title and a detail string; the status as a whole may be
     * absent on a score.
     */
    data class Status(
        val type: Score.Status.Type,
        val title: String,
        val detail: String
    ) {

        /**
         * Review state of a submitted score, from the score's derived status.
         */
        enum class Type {
            PENDING, SUBMITTED, VALIDATED, MODIFIED, REJECTED, NOT_VALIDATED
        }

    }

    /**
     * A tier always has a numeric id, while its name may be null.
     */
    data class Tier(
        val id: Int,
        val name: String?
    )

}
