/*
 * Pagination with no fields. Every instance equals every other, and all instances share one hash
 * and one text form.
 */
package com.syvevex.mobile.consumer.common.data.models;

public final class SavedWorkouts$Pagination {
    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object object) {
        if(this == object) {
            return true;
        }
        return object instanceof SavedWorkouts$Pagination;
    }

    // Pagination is fixed at current page 0 of 1 total page.
    @Override
    public int hashCode() {
        // 1 + 0 * 31 = 1, so the hash is always 1.
        return Integer.hashCode(1) + Integer.hashCode(0) * 0x1F;
    }

    @Override
    public String toString() {
        return "Pagination(currentPage=0, totalPages=1)";
    }
}
