package com.syvevex.mobile.consumer.common.data.models

/**
 * Where a workout stands in time: WorkoutState$Future, WorkoutState$Present or WorkoutState$Past.
 */
abstract class WorkoutState
