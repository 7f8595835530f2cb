/*
 * Holds three required header strings, each rejected at construction if null, and exposes them
 * through getters.
 */
package com.syvevex.entities.display;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderData {

    public final String header;
    public final String regionDivision;
    public final String sortedBy;

    /**
     * Arguments come in the order header, sortedBy, regionDivision, which differs from the field
     * declaration order.
     */
    public HeaderData(String header, String sortedBy, String regionDivision) {
        Intrinsics.checkNotNullParameter(header, "header");
        Intrinsics.checkNotNullParameter(sortedBy, "sortedBy");
        Intrinsics.checkNotNullParameter(regionDivision, "regionDivision");

        this.header = header;
        this.sortedBy = sortedBy;
        this.regionDivision = regionDivision;
    }

    public final String getHeader() {
        return this.header;
    }

    public final String getRegionDivision() {
        return this.regionDivision;
    }

    public final String getSortedBy() {
        return this.sortedBy;
    }
}
