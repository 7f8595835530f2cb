package com.syvevex.mobile.consumer.common;

import coil.util._Calls;

public final class CompetitionType$Companion {
    /**
     * Matches the exact type string case-sensitively; an unknown string gives null rather than an
     * exception.
     */
    public static CompetitionType find(String type) {
        _Calls.checkNotNullParameter(type, "type");
        for (CompetitionType competitionType : CompetitionType.values()) {
            if (_Calls.areEqual(competitionType.type, type)) {
                return competitionType;
            }
        }
        return null;
    }

    public static String getPrimaryCompetitionType(String type) {
        _Calls.checkNotNullParameter(type, "type");
        // Every input comes back unchanged, including "quarterfinals".
        return _Calls.areEqual(type, "quarterfinals") ? "quarterfinals" : type;
    }
}
