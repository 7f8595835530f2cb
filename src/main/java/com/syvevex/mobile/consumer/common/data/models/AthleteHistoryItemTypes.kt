package com.syvevex.mobile.consumer.common.data.models

/**
 * The history item type whose slug is the given competition type, or null when none has it.
 */
fun AthleteHistoryItemType(slug: String?): AthleteHistoryItemType? =
    AthleteHistoryItemType.entries.firstOrNull { it.slug == slug }
