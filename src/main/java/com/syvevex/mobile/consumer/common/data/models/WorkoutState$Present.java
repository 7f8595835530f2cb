/*
 * A state holding an end date as a double. Two instances are equal when Double.compare returns 0,
 * which treats NaN as equal to itself and separates 0.0 from -0.0.
 */
package com.syvevex.mobile.consumer.common.data.models;

public final class WorkoutState$Present extends WorkoutState {
    public final double endDate;

    public WorkoutState$Present(double endDate) {
        this.endDate = endDate;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object object) {
        if(this == object) {
            return true;
        }
        return object instanceof WorkoutState$Present ? Double.compare(this.endDate, ((WorkoutState$Present)object).endDate) == 0 : false;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.endDate);
    }

    @Override
    public String toString() {
        // The date is truncated to long for the text, so 5.99 shows as 5.
        return "Present(endDate=DateTime(" + (long) this.endDate + "))";
    }
}
