/*
 * Names the kinds of control by a lowercase type string. The companion resolves such a string back
 * to a constant by exact, case-sensitive comparison in declaration order, falling back to UNKNOWN
 * for null or unmatched input.
 */
package com.syvevex.entities.display;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum ControlType {

    SELECT("select"),
    SEARCH("search"),
    UNKNOWN("");

    public static final Companion Companion = new Companion(null);
    public final String type;

    ControlType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }

    /**
     **********************************************************
     *
     * Companion
     *
     **********************************************************
     */

    public static final class Companion {

        public Companion() {

        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Unlike CompetitionType.get, null is accepted here and returns UNKNOWN. "Select" with a
         * capital letter also returns UNKNOWN, since the comparison keeps case.
         */
        public final ControlType get(String str) {
            if (str == null) return ControlType.UNKNOWN;

            ControlType[] listOfControls = ControlType.values();
            for (ControlType controlType : listOfControls) {
                if (Intrinsics.areEqual(controlType.getType(), str)) {
                    return controlType;
                }
            }

            return ControlType.UNKNOWN;
        }
    }
}
