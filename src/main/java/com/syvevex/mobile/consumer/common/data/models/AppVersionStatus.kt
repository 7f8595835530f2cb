/*
 * Pairs per-platform version status, each item giving prompt text, a link and a minimum version
 * kept as a string.
 */
package com.syvevex.mobile.consumer.common.data.models

data class AppVersionStatus(
    val android: AppStatusItem,
    val ios: AppStatusItem
) {
    data class AppStatusItem(
        val title: String,
        val message: String,
        val link: String,
        val minVersion: String,
        val ctaText: String?,
        val background: String?
    )
}
