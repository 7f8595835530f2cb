/*
 * Defines the closed set of messages sent over the native event bridge: error reports, custom
 * attribute updates, analytics events, user identification and user reset.
 */
package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent
import com.syvevex.mobile.consumer.common.data.models.User

sealed class BridgeEvent {
    data class ErrorEvent(
        val description: String?,
        val domain: String,
        val code: Int,
        val info: LinkedHashMap<String, String>,
        val exception: Throwable?
    ) : BridgeEvent()

    data class UpdateCustomAttribute(val key: String, val value: Boolean?) : BridgeEvent()

    data class AnalyticsBridgeEvent(val event: AnalyticsEvent) : BridgeEvent()
    data class AnalyticsIdentifyUserEvent(val user: User?) : BridgeEvent()
    /**
     * A single object, since a reset carries no data.
     */
    object AnalyticsResetUserEvent : BridgeEvent()
}
