package com.syvevex.mobile.consumer.common.data.models

/**
 * Score shown to the user; valid and withdrawn are independent flags, and status may be absent.
 */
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

    data class Status(
        val type: Score.Status.Type,
        val title: String,
        val detail: String
    ) {

        /**
         * Category of a score status, covering division (RX, SCALED) and notices (ISSUE, INFO).
         */
        enum class Type {
            RX, SCALED, ISSUE, INFO
        }

    }

    data class Tier(
        val id: Int,
        val name: String?
    )

}
