/*
 * Holds one heat's number, division label, optional start time and lane entries, any of which may
 * be null.
 */
package com.syvevex.mobile.consumer.common.data.models

data class ScheduleItemHeatWithFollower(
    val heat: Int,
    val divisionLabel: String,
    val startTimeMillis: Long?,
    val lanes: ArrayList<CompetitionHeat.Lane?>)
