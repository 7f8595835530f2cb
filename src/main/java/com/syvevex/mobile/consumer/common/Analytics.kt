package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.analytics.AnalyticsEvent

/**
 * Hands analytics events to the native side over the event bridge.
 */
class Analytics(private val tools: CloudTools) {
    /**
     * Nothing is sent from here. The event only reaches the native side through the bridge.
     */
    fun logEvent(event: AnalyticsEvent) {
        tools.bridge.postEvent(BridgeEvent.AnalyticsBridgeEvent(event))
    }
}
