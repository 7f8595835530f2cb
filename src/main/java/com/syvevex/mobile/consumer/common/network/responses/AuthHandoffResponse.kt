/*
 * Decodes a JSON response whose required handoff_url field is exposed as handoffUrl.
 */
package com.syvevex.mobile.consumer.common.network.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthHandoffResponse(
    @SerialName("handoff_url")
    val handoffUrl: String,
)
