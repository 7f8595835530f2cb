/*
 * Deserializes a wrapper holding a list of main-site workouts and converts each item to its model,
 * keeping their order.
 */
package com.syvevex.mobile.consumer.common.network.responses

import com.syvevex.mobile.consumer.common.data.models.MainSiteWorkout
import kotlinx.serialization.Serializable

@Serializable
internal data class MainSiteWorkoutListResponse(val items: List<MainSiteWorkoutResponse>) : DTO {
    override fun toModel(): List<MainSiteWorkout> {
        return items.map { it.toModel() }
    }
}
