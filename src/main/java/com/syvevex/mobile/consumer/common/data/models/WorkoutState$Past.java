/*
 * A state holding an end date as a double. It is compared with Double.compare, so NaN matches NaN
 * and -0.0 does not equal 0.0, in line with Double.hashCode.
 */
package com.syvevex.mobile.consumer.common.data.models;

public final class WorkoutState$Past extends WorkoutState {
    public final double endedDate;

    public WorkoutState$Past(double endedDate) {
        this.endedDate = endedDate;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object object) {
        if(this == object) {
            return true;
        }
        return object instanceof WorkoutState$Past ? Double.compare(this.endedDate, ((WorkoutState$Past)object).endedDate) == 0 : false;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(this.endedDate);
    }

    @Override
    public String toString() {
        // The cast to long truncates toward zero; for example, -2.7 prints as -2.
        return "Past(endedDate=DateTime(" + (long) this.endedDate + "))";
    }
}
