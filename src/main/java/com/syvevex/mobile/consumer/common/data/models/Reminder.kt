package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

/**
 * A local reminder for a schedule item. The id is the item's reminder id, so one item holds at most
 * one reminder; the time is when the notification fires, in epoch milliseconds.
 */
@Serializable
data class Reminder(
    val id: String,
    val title: String,
    val description: String,
    val deeplink: String?,
    val timeInMillis: Long
)
