/*
 * Serializable games filter option that pairs a stored value with display text and carries
 * optional extra fields.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class GamesFilter(
    val value: String,
    val display: String,
    val parity: String? = null,
    val controlHash: Int? = null,
    val userSelected: Boolean = false
)
