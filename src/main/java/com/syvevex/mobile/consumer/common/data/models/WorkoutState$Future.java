package com.syvevex.mobile.consumer.common.data.models;

import coil.size.Dimension;

import korlibs.time.DateTime;

/**
 * A future state keyed by its start time; the double is read as a date-time value.
 */
public final class WorkoutState$Future extends Dimension {
    public final double startDate;

    public WorkoutState$Future(double startDate) {
        this.startDate = startDate;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object object) {
        if(this == object) {
            return true;
        }
        // Equality uses the date-time comparison, while the hash uses the raw double.
        return object instanceof WorkoutState$Future ? DateTime.equals_impl0(this.startDate, ((WorkoutState$Future)object).startDate) : false;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.startDate);
    }

    @Override
    public String toString() {
        return "Future(startDate=" + DateTime.toString_impl(this.startDate) + ")";
    }
}
