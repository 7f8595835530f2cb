/*
 * Deserializes a workout comment summary from JSON and maps it to the WorkoutCommentSummary model.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.WorkoutCommentSummary
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WorkoutCommentSummaryResponse(
    val id: Int,
    @SerialName("tile_id")
    val tileId: String,
    val active: Boolean? = null,
    @SerialName("published_comment_count")
    val publishedCommentCount: Int? = null,
) : DTO {

    /**
     * A missing count becomes 0 and a missing active flag becomes false, so the model never holds
     * nulls for them.
     */
    override fun toModel(): WorkoutCommentSummary {
        return WorkoutCommentSummary(
            id = id,
            publishedCommentCount = publishedCommentCount ?: 0,
            tileId = tileId,
            active = active ?: false
        )
    }
}
