/*
 * Decodes a results array of saved-workout records and builds a SavedWorkouts model, converting
 * each record with SavedWorkoutResponse.toModel.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.SavedWorkouts
import com.syvevex.mobile.consumer.common.data.models.`SavedWorkouts$Pagination`
import kotlinx.serialization.Serializable

@Serializable
data class SavedWorkoutsResponse(
    val results: List<SavedWorkoutResponse>
) : DTO {

    override fun toModel(): SavedWorkouts {
        // Pagination uses its no-argument constructor because the payload carries no paging data;
        // an empty results array yields an empty list.
        return SavedWorkouts(
            `SavedWorkouts$Pagination`(),
            ArrayList(results.map { it.toModel() })
        )
    }

}
