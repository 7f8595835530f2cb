/*
 * Event objects that ask for filters to be loaded or reset, either for a leaderboard type or for
 * competitions. Each subclass holds its data in public final fields, set once in the constructor,
 * and keeps the map references it was given. LoadFiltersEvent and LoadCompetitionFiltersEvent
 * compare by field values. ResetEvent and CompetitionResetEvent keep Object's identity equality,
 * so two separately built instances are never equal.
 */
package com.syvevex.filter;

import com.syvevex.entities.responses.LeaderboardType;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class FilterEvent {
    public FilterEvent() {
    }

    /**
     * Any of the three fields may be null, and toString, hashCode and equals all tolerate that.
     */
    public static final class LoadFiltersEvent extends FilterEvent {
        public final Map<String, String> selectedFilter;

        public final Map<String, String> previousFilters;

        public final LeaderboardType leaderboardType;

        public LoadFiltersEvent(Map<String, String> selectedFilter, Map<String, String> previousFilters, LeaderboardType leaderboardType) {
            super();
            this.selectedFilter = selectedFilter;
            this.previousFilters = previousFilters;
            this.leaderboardType = leaderboardType;
        }

        public String toString() {
            return "LoadFiltersEvent(" +
                    "selectedFilter=" + selectedFilter + ", " +
                    "previousFilters=" + previousFilters + ", " +
                    "leaderboardType=" + leaderboardType + ")";
        }

        /**
         * Each null field counts as 0; for example, codes 2, 3 and 5 give (2 * 31 + 3) * 31 + 5 =
         * 2020.
         */
        public int hashCode() {
            Map<String, String> map = selectedFilter;
            int selectedFilterCode = map != null ? map.hashCode() : 0;
            map = previousFilters;
            int previousFilterCode = map != null ? map.hashCode() : 0;
            LeaderboardType leaderboardType = this.leaderboardType;
            return  (selectedFilterCode * 31 + previousFilterCode) * 31 + (leaderboardType != null ? leaderboardType.hashCode() : 0);
        }

        /**
         * Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals; the
         * same instance is equal at once, and any object of another class is not.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadFiltersEvent) {
                    LoadFiltersEvent loadFiltersEvent = (LoadFiltersEvent) obj;
                    return Intrinsics.areEqual(selectedFilter, loadFiltersEvent.selectedFilter)
                            && Intrinsics.areEqual(previousFilters, loadFiltersEvent.previousFilters)
                            && Intrinsics.areEqual(leaderboardType, loadFiltersEvent.leaderboardType);
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Neither equals nor hashCode is overridden, so two resets for the same type are distinct
     * objects for comparison and hashing.
     */
    public static final class ResetEvent extends FilterEvent {
        public final LeaderboardType leaderboardType;

        public ResetEvent(LeaderboardType leaderboardType) {
            super();
            this.leaderboardType = leaderboardType;
        }
    }

    public static final class LoadCompetitionFiltersEvent extends FilterEvent {
        public final Map<String, String> selectedFilter;

        public LoadCompetitionFiltersEvent(Map<String, String> selectedFilter) {
            super();
            this.selectedFilter = selectedFilter;
        }

        public String toString() {
            return "LoadCompetitionFiltersEvent(" +
                    "selectedFilter=" + selectedFilter + ")";
        }

        /**
         * The hash is just the map's hash, or 0 for null, which keeps it consistent with equals
         * comparing only this field.
         */
        public int hashCode() {
            Map<String, String> map = selectedFilter;
            return map != null ? map.hashCode() : 0;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadCompetitionFiltersEvent) {
                    LoadCompetitionFiltersEvent loadCompetitionFiltersEvent = (LoadCompetitionFiltersEvent) obj;
                    return Intrinsics.areEqual(selectedFilter, loadCompetitionFiltersEvent.selectedFilter);
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Holds no data; like ResetEvent, it compares by identity.
     */
    public static final class CompetitionResetEvent extends FilterEvent {
        public CompetitionResetEvent() {
            super();
        }
    }
}
