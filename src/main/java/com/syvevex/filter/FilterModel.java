/*
 * Outcome of a filter load, as either a failure or a success that carries the filter items and the
 * selected filters map. Both subclasses define value equality and a matching hashCode, so results
 * with the same content compare equal.
 */
package com.syvevex.filter;

import app.core.filter.FilterItem;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class FilterModel {
    public FilterModel() {
    }

    // Carries no error, so every instance equals every other.
    public static final class FilterFailure extends FilterModel {
        public String toString() {
            return "FilterFailure(error=null)";
        }

        public int hashCode() {
            // A constant hash is consistent with equals treating all instances as equal.
            return 0;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                return obj instanceof FilterFailure;
            }
            return true;
        }
    }

    public static final class FilterSuccess extends FilterModel {
        public final List<FilterItem> items;
        public final Map<String, String> filters;

        public FilterSuccess(List<FilterItem> items, Map<String, String> filters) {
            super();
            this.items = items;
            this.filters = filters;
        }

        public String toString() {
            // Only the filters map is printed; items are left out, and a null map prints as
            // "null".
            return String.valueOf(filters);
        }

        public int hashCode() {
            List<FilterItem> list = items;
            // The items hash is weighted by 31 before the filters hash is added; for example, 4
            // and 7 give 4 * 31 + 7 = 131, and a null field counts as 0.
            int value = (list != null ? list.hashCode() : 0) * 31;
            Map<String, String> map = filters;

            return value + (map != null ? map.hashCode() : 0);
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FilterSuccess) {
                    FilterSuccess filterSuccess = (FilterSuccess) obj;
                    // Both fields are compared with null-tolerant equality, and both must match.
                    return Intrinsics.areEqual(items, filterSuccess.items)
                            && Intrinsics.areEqual(filters, filterSuccess.filters);
                }
                return false;
            }
            return true;
        }
    }
}
