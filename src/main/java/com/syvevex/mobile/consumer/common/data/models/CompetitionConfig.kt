/*
 * Serializable competition settings: control keys, optional raw JSON defaults keyed by string, and
 * an optional external link to workout descriptions.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CompetitionConfig(
    val controls: List<String>,
    val controlDefaults: Map<String, JsonElement>?,
    val workoutDescriptionsExternalLink: String?,
)
