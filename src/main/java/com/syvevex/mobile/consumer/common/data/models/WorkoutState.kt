/*
 * Each state wraps one Double time and has its equality, hashing and printing written out, so two
 * states of the same kind with equal times are equal.
 */
package com.syvevex.mobile.consumer.common.data.models

/**
 * Where a workout stands in time: WorkoutState$Future, WorkoutState$Present or WorkoutState$Past.
 */
abstract class WorkoutState {
    class Future(@JvmField val startDate: Double) : WorkoutState() {
        /**
         * Uses compareTo rather than ==, so NaN equals NaN and 0.0 differs from -0.0, which
         * matches Double.hashCode below.
         */
        override fun equals(other: Any?): Boolean = this === other || other is Future && startDate.compareTo(other.startDate) == 0
        override fun hashCode(): Int = startDate.hashCode()
        /**
         * The time is cut to a Long for printing, so 1.9 shows as DateTime(1).
         */
        override fun toString(): String = "Future(startDate=DateTime(${startDate.toLong()}))"
    }

    class Present(@JvmField val endDate: Double) : WorkoutState() {
        override fun equals(other: Any?): Boolean = this === other || other is Present && endDate.compareTo(other.endDate) == 0
        override fun hashCode(): Int = endDate.hashCode()
        override fun toString(): String = "Present(endDate=DateTime(${endDate.toLong()}))"
    }

    class Past(@JvmField val endedDate: Double) : WorkoutState() {
        override fun equals(other: Any?): Boolean = this === other || other is Past && endedDate.compareTo(other.endedDate) == 0
        override fun hashCode(): Int = endedDate.hashCode()
        override fun toString(): String = "Past(endedDate=DateTime(${endedDate.toLong()}))"
    }
}
