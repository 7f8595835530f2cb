/*
 * Value type pairing an optional competition logo with a required map of workout sponsors;
 * equality, hash and text all derive from both fields.
 */
package com.syvevex.mobile.consumer.common.data.models;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CompetitionMediaOverrides$MediaOverride {
    public final String competitionLogo;
    public final Map workoutSponsors;

    public CompetitionMediaOverrides$MediaOverride(String competitionLogo, Map workoutSponsors) {
        // Only the sponsor map is checked; a null logo is allowed, and equals and hashCode both
        // handle it.
        Intrinsics.checkNotNullParameter(workoutSponsors, "workoutSponsors");
        this.competitionLogo = competitionLogo;
        this.workoutSponsors = workoutSponsors;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompetitionMediaOverrides$MediaOverride)) {
            return false;
        }
        CompetitionMediaOverrides$MediaOverride override = (CompetitionMediaOverrides$MediaOverride) other;
        return Intrinsics.areEqual(this.competitionLogo, override.competitionLogo) && Intrinsics.areEqual(this.workoutSponsors, override.workoutSponsors);
    }

    @Override
    public final int hashCode() {
        String str = this.competitionLogo;
        // A null logo contributes 0, so a null logo with an empty map hashes to 0 * 31 + 0 = 0.
        return ((str == null ? 0 : str.hashCode()) * 31) + this.workoutSponsors.hashCode();
    }

    @Override
    public final String toString() {
        return "MediaOverride(competitionLogo=" + this.competitionLogo + ", workoutSponsors=" + this.workoutSponsors + ")";
    }
}
