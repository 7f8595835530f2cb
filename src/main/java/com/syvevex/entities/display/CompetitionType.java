package com.syvevex.entities.display;

import c.k.c.y.b;

import l0.g.b.e;
import l0.l.f;

/**
 * Order matters for lookups: fromWorkout and get return the first constant whose value matches,
 * and UNKNOWN is last with an empty value.
 */
public enum CompetitionType {

    @b("open")
    OPEN("open"),
    @b("games")
    GAMES("games"),
    @b("regionals")
    REGIONALS("regionals"),
    @b("teamseries")
    TEAM_SERIES("teamseries"),
    @b("liftoff")
    LIFT_OFF("liftoff"),
    @b("onlinequalifiers")
    ONLINE_QUALIFIERS("onlinequalifiers"),
    @b("sanctionals")
    SANCTIONALS("sanctionals"),
    @b("quarterfinalsindividual")
    QUARTERFINALS_INDIVIDUAL("quarterfinalsindividual"),
    @b("quarterfinalsteam")
    QUARTERFINALS_TEAM("quarterfinalsteam"),
    @b("occupationalgames")
    OCCUPATIONAL_GAMES("occupationalgames"),
    UNKNOWN("");

    public static final Companion Companion = new Companion(null);
    public final String value;

    CompetitionType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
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

        public /* synthetic */ Companion(e marker) {
            this();
        }

        /**
         * Case-insensitive match of the whole string against each value; null or no match gives
         * UNKNOWN. Empty string matches UNKNOWN itself.
         */
        public final CompetitionType fromWorkout(String workout) {
            if (workout == null) return CompetitionType.UNKNOWN;

            CompetitionType[] listOfCompetitions = CompetitionType.values();
            for (CompetitionType competition : listOfCompetitions) {
                if (f.b(workout, competition.getValue(), true)) {
                    return competition;
                }
            }

            return CompetitionType.UNKNOWN;
        }

        /**
         * Exact, case-sensitive match; "Open" gives UNKNOWN here but OPEN from fromWorkout. The
         * argument must not be null.
         */
        public final CompetitionType get(String competition) {
            l0.g.b.f.e(competition, "competition");

            CompetitionType[] listOfCompetitions = CompetitionType.values();
            for (CompetitionType type : listOfCompetitions) {
                if (l0.g.b.f.a(type.getValue(), competition)) {
                    return type;
                }
            }

            return CompetitionType.UNKNOWN;
        }

        /**
         * True only for the exact values "teamseries" and "quarterfinalsteam"; null gives false.
         */
        public final boolean isTeamCompetition(String str) {
            return str != null && (l0.g.b.f.a(str, CompetitionType.TEAM_SERIES.getValue()) || l0.g.b.f.a(str, CompetitionType.QUARTERFINALS_TEAM.getValue()));
        }
    }
}
