/*
 * A state holding a start date as a double. Equality uses Double.compare, so NaN equals NaN and
 * 0.0 differs from -0.0, which keeps it consistent with Double.hashCode.
 */
package com.syvevex.mobile.consumer.common.data.models;

public final class WorkoutState$Future extends WorkoutState {
    public final double startDate;

    public WorkoutState$Future(double startDate) {
        this.startDate = startDate;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object object) {
        if(this == object) {
            return true;
        }
        return object instanceof WorkoutState$Future ? Double.compare(this.startDate, ((WorkoutState$Future)object).startDate) == 0 : false;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.startDate);
    }

    @Override
    public String toString() {
        // The double is cast to long for display, so any fraction is dropped; for example, 1.9
        // prints as 1.
        return "Future(startDate=DateTime(" + (long) this.startDate + "))";
    }
}
