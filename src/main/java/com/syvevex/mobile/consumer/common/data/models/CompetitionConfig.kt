package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

/**
 * Decoding fails if controls is absent or null; it has no default.
 */
@Serializable
data class CompetitionConfig(
    val controls: List<Controls>,
    val controlDefaults: Map<String, List<String>>?,
    val workoutDescriptionsExternalLink: String?,
)
