/*
 * Static helpers for competition type strings: a lookup of the enum constant by its type string,
 * and a primary-type mapping.
 */
package com.syvevex.mobile.consumer.common;

import kotlin.jvm.internal.Intrinsics;

public final class CompetitionType$Companion {
    public static CompetitionType find(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Linear scan in declaration order with an exact, case-sensitive match; no match gives
        // null.
        for (CompetitionType competitionType : CompetitionType.values()) {
            if (Intrinsics.areEqual(competitionType.type, type)) {
                return competitionType;
            }
        }
        return null;
    }

    public static String getPrimaryCompetitionType(String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        return Intrinsics.areEqual(type, "quarterfinals") ? "quarterfinals" : type;
    }
}
