/*
 * Defines workout screen results: progress, failure, filters loaded, and workouts loaded with a
 * header string. The three types that carry data compare, hash and print by their fields, so
 * results with equal contents are equal. WorkoutProgress keeps Object identity, so each instance
 * equals only itself.
 */
package com.syvevex.home.workouts;

import com.app.screens.workouts.WorkoutItems;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class WorkoutModel {

    public static final class WorkoutFailure extends WorkoutModel {

        public final Throwable error;

        public WorkoutFailure(Throwable error) {
            super(null);
            this.error = error;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof WorkoutFailure) {
                    // Throwable does not override equals, so two failures are equal only when they
                    // hold the same exception object or both hold null; matching messages are not
                    // enough.
                    if (!Intrinsics.areEqual(this.error, ((WorkoutFailure) obj).error)) {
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
            // A null error hashes to 0, which matches equals treating two null errors as equal.
            Throwable throwable = this.error;
            if (throwable != null) {
                return throwable.hashCode();
            }
            return 0;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("WorkoutFailure(error=");
            builder.append(this.error);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class WorkoutFiltersSuccess extends WorkoutModel {

        public final Map<String, String> filters;

        public final boolean refreshCache;

        public WorkoutFiltersSuccess(Map<String, String> filters, boolean refreshCache) {
            super(null);
            // The map is stored by reference alongside the flag.
            this.filters = filters;
            this.refreshCache = refreshCache;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof WorkoutFiltersSuccess) {
                    WorkoutFiltersSuccess workoutFiltersSuccess = (WorkoutFiltersSuccess) obj;
                    if (!Intrinsics.areEqual(this.filters, workoutFiltersSuccess.filters) || !(this.refreshCache == workoutFiltersSuccess.refreshCache)) {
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
            Map<String, String> map = this.filters;
            // The field order is the reverse of LoadFiltersEvent's: the map hash times 31 plus the
            // flag, so an empty map with true gives 1, not 31.
            int hashCode = (map != null ? map.hashCode() : 0) * 31;
            boolean refresh = this.refreshCache;
            return hashCode + (refresh ? 1 : 0);
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("WorkoutFiltersSuccess(filters=");
            builder.append(this.filters);
            builder.append(", refreshCache=");
            return builder.append(this.refreshCache).append(")").toString();
        }
    }

    /**
     * There is no equals override, so two separately created progress values are not equal.
     */
    public static final class WorkoutProgress extends WorkoutModel {
        public WorkoutProgress() {
            super(null);
        }
    }

    public static final class WorkoutSuccess extends WorkoutModel {

        public final String headerString;

        public final List<WorkoutItems.WorkoutItem> workouts;

        public WorkoutSuccess(String headerString, List<? extends WorkoutItems.WorkoutItem> workouts) {
            super(null);
            this.headerString = headerString;
            // The cast only retypes the wildcard list, so the caller's list object is stored.
            this.workouts = (List<WorkoutItems.WorkoutItem>) workouts;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof WorkoutSuccess) {
                    WorkoutSuccess workoutSuccess = (WorkoutSuccess) obj;
                    // Under List.equals, lists match when they hold equal elements in the same
                    // order, so the element type's own equals decides whether contents match.
                    if (!Intrinsics.areEqual(this.headerString, workoutSuccess.headerString) || !Intrinsics.areEqual(this.workouts, workoutSuccess.workouts)) {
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
            String header = this.headerString;
            int i = 0;
            // The result is the header hash times 31 plus the list hash; a null header or list
            // adds 0, so a result with both null hashes to 0.
            int hashCode = (header != null ? header.hashCode() : 0) * 31;
            List<WorkoutItems.WorkoutItem> list = this.workouts;
            if (list != null) {
                i = list.hashCode();
            }
            return hashCode + i;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("WorkoutSuccess(headerString=");
            builder.append(this.headerString);
            builder.append(", workouts=");
            builder.append(this.workouts);
            builder.append(")");
            return builder.toString();
        }
    }

    public WorkoutModel(DefaultConstructorMarker marker) {
    }

    public WorkoutModel() {
    }
}
