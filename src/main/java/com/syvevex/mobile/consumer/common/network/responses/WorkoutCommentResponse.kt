/*
 * Decodes a workout comment, with its commenter and replies, and converts the tree into
 * WorkoutComment models; absent fields fall back to a null id, empty text, zero time and zero
 * replies.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.WorkoutComment
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A comment on a daily workout with its replies (one level); created is in epoch millis.
 */
@Serializable
data class WorkoutCommentResponse(
    val id: Int? = null,
    val text: String = "",
    val created: Long = 0,
    @SerialName("reply_count") val replyCount: Int = 0,
    val commenter: CommenterResponse? = null,
    val replies: List<WorkoutCommentResponse> = emptyList(),
) : DTO {
    @Serializable
    data class CommenterResponse(
        @SerialName("user_id") val userId: Int? = null,
        val name: String? = null,
        @SerialName("profile_image_url") val profileImageUrl: String? = null,
    )

    /**
     * Replies go through this same toModel, so each level is converted in turn; a missing
     * commenter stays null.
     */
    override fun toModel(): WorkoutComment = WorkoutComment(
        id = id,
        text = text,
        created = created,
        replyCount = replyCount,
        commenter = commenter?.let { WorkoutComment.Commenter(it.userId, it.name, it.profileImageUrl) },
        replies = replies.map { it.toModel() }
    )
}
