package com.syvevex.mobile.consumer.common.data.models

/**
 * What a schedule item's detail shows: a movement standard or a workout.
 */
sealed class ScheduleDataType {
    data object Movement : ScheduleDataType()
    data object Workout : ScheduleDataType()
}
