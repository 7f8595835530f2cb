package com.syvevex.mobile.consumer.common.network.responses

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * One achievement of an athlete; toLevels keeps those of type "level" and reads their attributes.
 */
@Serializable
data class AchievementResponse(
    val id: Int? = null,
    val type: String? = null,
    val name: String? = null,
    val attributes: JsonObject? = null,
)
