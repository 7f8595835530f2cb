/*
 * A value pairing a pagination with a workout list. Equality requires both to match, checking
 * pagination first, and the hash is the pagination hash times 31 plus the list hash.
 */
package com.syvevex.mobile.consumer.common.data.models;

import java.util.ArrayList;

public final class SavedWorkouts {
    public final SavedWorkouts$Pagination pagination;
    public final ArrayList workouts;

    public SavedWorkouts(SavedWorkouts$Pagination pagination, ArrayList workouts) {
        super();
        this.pagination = pagination;
        this.workouts = workouts;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof SavedWorkouts)) {
            return false;
        }
        if(!this.pagination.equals(((SavedWorkouts)object).pagination)) {
            return false;
        }
        return this.workouts.equals(((SavedWorkouts)object).workouts);
    }

    @Override
    public int hashCode() {
        // Every pagination hashes to 1, so this is 31 plus the list hash. For example, an empty
        // ArrayList gives 31 + 1 = 32.
        int paginationHash = this.pagination.hashCode() * 0x1F;
        return this.workouts.hashCode() + paginationHash;
    }

    @Override
    public String toString() {
        return "SavedWorkouts(pagination=" + this.pagination + ", workouts=" + this.workouts + ")";
    }
}
