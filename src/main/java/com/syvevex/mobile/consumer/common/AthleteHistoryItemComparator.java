/*
 * Orders athlete history items newest year first, then by type sort value within the same year,
 * higher first.
 */
package com.syvevex.mobile.consumer.common;

import kotlin.jvm.internal.Intrinsics;

import com.syvevex.mobile.consumer.common.data.models.AthleteHistory;

import java.util.Comparator;

public final class AthleteHistoryItemComparator implements Comparator {
    public static final AthleteHistoryItemComparator INSTANCE = new AthleteHistoryItemComparator();

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        AthleteHistory.Item a = (AthleteHistory.Item) o;
        AthleteHistory.Item b = (AthleteHistory.Item) o1;
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        if (a.getYear() > b.getYear()) {
            return -1;
        }
        if (a.getYear() >= b.getYear()) {
            // The type is read without a null check, so every item needs one; SEMIFINALS and
            // SEMIFINAL both hold 4 and compare as equal.
            int sortValue = a.getType().sortValue;
            int sortValue2 = b.getType().sortValue;
            if (sortValue > sortValue2) {
                return -1;
            }
            return sortValue < sortValue2 ? 1 : 0;
        }
        // a's year is older, so it goes after b.
        return 1;
    }
}
