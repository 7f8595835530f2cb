/*
 * Models a serializable response listing stages with optional ids and watch data.
 */
package com.syvevex.mobile.consumer.common.network.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StageLandingResponse(
    val stages: List<Stage> = emptyList()
) {
    /**
     * Absent keys decode to null; watchData reads the watch_data key.
     */
    @Serializable
    data class Stage(
        val id: String? = null,
        @SerialName("watch_data")
        val watchData: String? = null
    )
}
