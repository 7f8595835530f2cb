/*
 * Maps a serialized score payload into the Score domain model. It converts the nested workout and
 * tier payloads through their own toModel calls, and derives a status from the workout's
 * validation end date and the server's derived_status text.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.Score
import com.syvevex.mobile.consumer.common.domain.GetScoreStatusUseCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ScoreResponse represents a single score information
 */
@Serializable
data class ScoreResponse(
    @SerialName("score_display") val scoreDisplay: String,
    val valid: Int,
    val withdrawn: Boolean,
    @SerialName("derived_status") val derivedStatus: String? = null,
    @SerialName("official_decision") val officialDecision: String? = null,
    @SerialName("affiliate_manager_feedback") val affiliateManagerFeedback: String? = null,
    @SerialName("video_admin_feedback") val videoAdminFeedback: String? = null,
    val workout: WorkoutResponse,
    val tier: TierResponse
): DTO {

    /**
     * Tier data passes through unchanged, and name stays null when absent.
     */
    @Serializable
    data class TierResponse(
        val id: Int,
        val name: String? = null
    ): DTO {
        override fun toModel(): Score.Tier {
            return Score.Tier(id, name)
        }
    }

    override fun toModel(): Score {
        // Converted first because its validationEndDate decides whether any status is computed;
        // this local shadows the workout property.
        val workout = workout.toModel()

        var status: Score.Status? = null
        // With no end date, status stays null whatever derivedStatus holds.
        workout.validationEndDate?.let {
            // The validation window has closed once its end date is not in the future
            val expired = it.unixMillis <= System.currentTimeMillis().toDouble()
            // Matching ignores case, so "Pending" and "PENDING" both match; a null or unrecognised
            // value gives a null status.
            status = when (derivedStatus?.lowercase()) {
                "validated" -> getScoreStatusUseCase(Score.Status.Type.VALIDATED)
                "pending" -> getScoreStatusUseCase(if (expired) Score.Status.Type.NOT_VALIDATED else Score.Status.Type.PENDING)
                "modified" -> getScoreStatusUseCase(Score.Status.Type.MODIFIED)
                "rejected" -> getScoreStatusUseCase(Score.Status.Type.REJECTED)
                "submitted" -> getScoreStatusUseCase(Score.Status.Type.SUBMITTED)
                else -> null
            }
        }
        
        // Only valid == 1 maps to true; 0, 2 or any other number gives false.
        return Score(
            scoreDisplay = scoreDisplay,
            valid = (valid == 1),
            withdrawn = withdrawn,
            status = status,
            officialDecision = officialDecision,
            affiliateManagerFeedback = affiliateManagerFeedback,
            videoAdminFeedback = videoAdminFeedback,
            tier = tier.toModel(),
            workout = workout
        )
    }

    companion object {
        /**
         * One use case instance is shared by every ScoreResponse conversion.
         */
        val getScoreStatusUseCase = GetScoreStatusUseCase()
    }

}
