/*
 * Serializable pair of optional Long values, either of which may be null.
 */
package com.syvevex.mobile.consumer.common.data.models

import kotlinx.serialization.Serializable

@Serializable
data class CompetitionWorkoutDates(
    val value: Long?,
    val value2: Long?,
)
