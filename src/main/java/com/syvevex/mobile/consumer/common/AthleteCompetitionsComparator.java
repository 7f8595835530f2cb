/*
 * Orders athlete competitions newest year first, then within a year by the resolved history type's
 * sort value, higher first; callers share one singleton instance.
 */
package com.syvevex.mobile.consumer.common;

import kotlin.jvm.internal.Intrinsics;

import com.syvevex.mobile.consumer.common.data.models.AthleteCompetitions;
import com.syvevex.mobile.consumer.common.data.models.AthleteHistoryItemType;

import java.util.Comparator;

public final class AthleteCompetitionsComparator implements Comparator {
    public static final AthleteCompetitionsComparator INSTANCE = new AthleteCompetitionsComparator();

    @Override // java.util.Comparator
    public final int compare(Object o, Object o1) {
        AthleteCompetitions.AthleteCompetition a = (AthleteCompetitions.AthleteCompetition) o;
        AthleteCompetitions.AthleteCompetition b = (AthleteCompetitions.AthleteCompetition) o1;
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        if (a.getCompetition().getYear() > b.getCompetition().getYear()) {
            return -1;
        }
        // Reached only when a's year is not greater, so this branch means equal years; for example
        // GAMES (9) against OPEN (1) returns -1, which puts the Games first.
        if (a.getCompetition().getYear() >= b.getCompetition().getYear()) {
            AthleteHistoryItemType resolvedType = CompetitionResolvedTypeKt.getResolvedType(a.getCompetition());
            int i = 0;
            // A type that does not resolve counts as 0, below every history type's sort value, so
            // it sorts last in its year.
            int i2 = resolvedType == null ? 0 : resolvedType.sortValue;
            AthleteHistoryItemType resolvedType2 = CompetitionResolvedTypeKt.getResolvedType(b.getCompetition());
            if (resolvedType2 != null) {
                i = resolvedType2.sortValue;
            }
            if (i2 > i) {
                return -1;
            }
            return i2 < i ? 1 : 0;
        }
        return 1;
    }
}
