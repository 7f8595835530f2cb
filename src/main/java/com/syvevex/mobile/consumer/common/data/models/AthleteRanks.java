/*
 * A value wrapper around a list of competition ranks. Equality, hash and text are all delegated to
 * that list, so two instances are equal when their lists hold equal elements in the same order.
 */
package com.syvevex.mobile.consumer.common.data.models;

import java.util.ArrayList;

public final class AthleteRanks {
    public final ArrayList competitionRanks;

    public AthleteRanks(ArrayList competitionRanks) {
        super();
        this.competitionRanks = competitionRanks;
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof AthleteRanks)) {
            return false;
        }
        return this.competitionRanks.equals(((AthleteRanks)object).competitionRanks);
    }

    @Override
    public int hashCode() {
        return this.competitionRanks.hashCode();
    }

    @Override
    public String toString() {
        return "AthleteRanks(competitionRanks=" + this.competitionRanks + ")";
    }
}
