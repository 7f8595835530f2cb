/*
 * Defines the two workout requests, one for filters and one for workouts, each carrying a
 * refresh-cache flag and a string-to-string filter map. Both are value types: equals, hashCode and
 * toString are built from those two fields, so events with the same flag and equal maps compare
 * equal and hash alike. LoadFiltersEvent always starts with false and an empty map, while
 * LoadWorkoutsEvent picks a default for each argument through a bit mask.
 */
package com.syvevex.home.workouts;

import java.util.Map;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class WorkoutEvent {

    public static final class LoadFiltersEvent extends WorkoutEvent {

        public final Map<String, String> filters;

        public final boolean refreshCache;

        /**
         * The fields are final and set only here, so every instance has false and an empty map.
         */
        public LoadFiltersEvent() {
            super(null);
            this.refreshCache = false;
            this.filters = MapsKt.emptyMap();
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadFiltersEvent) {
                    LoadFiltersEvent loadFiltersEvent = (LoadFiltersEvent) obj;
                    // Maps are compared with Intrinsics.areEqual, which is null-safe and then uses
                    // Map.equals, so equal contents in different map objects count as equal.
                    if (!(this.refreshCache == loadFiltersEvent.refreshCache) || !Intrinsics.areEqual(this.filters, loadFiltersEvent.filters)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean refresh = this.refreshCache;
            // The result is the flag times 31 plus the map hash: false with an empty map gives 0,
            // and true with an empty map gives 31.
            int i = (refresh ? 1 : 0) * 31;
            Map<String, String> map = this.filters;
            return i + (map != null ? map.hashCode() : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("LoadFiltersEvent(refreshCache=");
            builder.append(this.refreshCache);
            builder.append(", filters=");
            builder.append(this.filters);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class LoadWorkoutsEvent extends WorkoutEvent {

        public final Map<String, String> filters;

        public final boolean refreshCache;

        // Bits of defaultMask mark arguments that take their default value.
        public LoadWorkoutsEvent(boolean refreshCache, Map map, int defaultMask) {
            super(null);
            // Bit 1 forces refreshCache to false and bit 2 swaps in an empty map. Mask 2 with true
            // keeps true and gives empty filters; mask 0 keeps both arguments, including a null
            // map.
            refreshCache = (defaultMask & 1) != 0 ? false : refreshCache;
            map = (defaultMask & 2) != 0 ? MapsKt.emptyMap() : map;
            this.refreshCache = refreshCache;
            this.filters = map;
        }

        /**
         * Mask 3 applies both defaults, so the null passed here is replaced and filters is empty.
         */
        public LoadWorkoutsEvent() {
            this(false, null, 3);
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadWorkoutsEvent) {
                    LoadWorkoutsEvent loadWorkoutsEvent = (LoadWorkoutsEvent) obj;
                    if (!(this.refreshCache == loadWorkoutsEvent.refreshCache) || !Intrinsics.areEqual(this.filters, loadWorkoutsEvent.filters)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            boolean refresh = this.refreshCache;
            int i = (refresh ? 1 : 0) * 31;
            Map<String, String> map = this.filters;
            // Null filters, possible with mask 0, hash as 0.
            return i + (map != null ? map.hashCode() : 0);
        }

        @Override
        public String toString() {
            // The default event prints as LoadWorkoutsEvent(refreshCache=false, filters={}).
            StringBuilder builder = new StringBuilder("LoadWorkoutsEvent(refreshCache=");
            builder.append(this.refreshCache);
            builder.append(", filters=");
            builder.append(this.filters);
            builder.append(")");
            return builder.toString();
        }
    }

    public WorkoutEvent(DefaultConstructorMarker marker) {
    }

    public WorkoutEvent() {
    }
}
