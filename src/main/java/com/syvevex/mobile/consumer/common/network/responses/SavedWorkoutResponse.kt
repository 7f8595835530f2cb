/*
 * Decodes one saved-workout record from JSON and maps it into a SavedWorkout model.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.SavedWorkout
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type is optional and becomes null when its key is absent; user_id, object_id and id are
 * required integers.
 */
@Serializable
data class SavedWorkoutResponse(
    @SerialName("user_id")
    val userId: Int,
    @SerialName("object_id")
    val objectId: Int,
    val type: String? = null,
    val id: Int
) : DTO {
    override fun toModel(): SavedWorkout {
        // Positional arguments must follow SavedWorkout's constructor order.
        return SavedWorkout(
            userId,
            objectId,
            type,
            id
        )
    }
}
