package com.syvevex.mobile.consumer.common.analytics

/**
 * One analytics event: its name, its properties, and whether it reports a screen view.
 */
data class AnalyticsEvent(val name: String, val properties: Map<String, String>, val isScreenView: Boolean)
