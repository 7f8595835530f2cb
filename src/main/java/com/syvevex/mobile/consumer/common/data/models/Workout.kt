/*
 * Immutable workout record whose start and end are korlibs DateTime values.
 */
package com.syvevex.mobile.consumer.common.data.models

import korlibs.time.DateTime

/**
 * Divisions is a star-projected list, so its elements read back only as Any?.
 */
data class Workout(
    val id: Int,
    val identifier: String,
    val internalName: String,
    val name: String,
    val leaderboardDisplay: String,
    val startDate: DateTime,
    val endDate: DateTime,
    val validationEndDate: DateTime?,
    val ordinal: Int,
    val divisions: List<*>,
    val parentWorkoutId: Int?,
    val parentInternalName: String?
)
