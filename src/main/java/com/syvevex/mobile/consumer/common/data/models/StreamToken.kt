/*
 * Wraps one token string in a type that kotlinx.serialization can encode and decode.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class StreamToken(val token: String)
