/*
 * Serializable log entry; app version and device id are written under snake_case JSON keys, and
 * the extra pair may be null.
 */
package com.syvevex.mobile.core.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class LoggerData(
    val severity: String,
    val timestamp: String,
    @SerialName("app_version")
    val appVersion: String,
    @SerialName("device_id")
    val deviceId: String,
    val message: String,
    val additionalProp1: Pair<String, String>?
)
