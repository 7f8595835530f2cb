package com.syvevex.mobile.consumer.common

import com.syvevex.mobile.consumer.common.data.models.AthleteHistoryItemType
import com.syvevex.mobile.consumer.tables.Competition

/**
 * The history item type of this competition, resolved from its type; null for a type no item has.
 */
fun Competition.getResolvedType(): AthleteHistoryItemType? = AthleteHistoryItemType(type)
