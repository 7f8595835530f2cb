/*
 * Wraps a single athlete history item in its own type.
 */
package com.syvevex.mobile.consumer.common.data.models

data class ShareableAthleteHistoryItem(
    val item: AthleteHistory.Item
)
