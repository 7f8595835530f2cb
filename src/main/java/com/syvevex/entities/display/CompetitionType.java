/*
 * Maps competition keys to enum constants, with Gson reading the lowercase keys through each
 * SerializedName and the companion resolving raw strings in code. The companion lookups walk
 * values() in declaration order and return the first match, or UNKNOWN when none matches.
 * fromWorkout ignores case and accepts null, while get needs an exact, non-null match.
 */
package com.syvevex.entities.display;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public enum CompetitionType {

    @SerializedName("open")
    OPEN("open"),
    @SerializedName("games")
    GAMES("games"),
    @SerializedName("regionals")
    REGIONALS("regionals"),
    @SerializedName("teamseries")
    TEAM_SERIES("teamseries"),
    @SerializedName("liftoff")
    LIFT_OFF("liftoff"),
    @SerializedName("onlinequalifiers")
    ONLINE_QUALIFIERS("onlinequalifiers"),
    @SerializedName("sanctionals")
    SANCTIONALS("sanctionals"),
    @SerializedName("quarterfinalsindividual")
    QUARTERFINALS_INDIVIDUAL("quarterfinalsindividual"),
    @SerializedName("quarterfinalsteam")
    QUARTERFINALS_TEAM("quarterfinalsteam"),
    @SerializedName("occupationalgames")
    OCCUPATIONAL_GAMES("occupationalgames"),
    /**
     * UNKNOWN carries no SerializedName annotation, and the companion lookups return it when no
     * other constant matches.
     */
    UNKNOWN("");

    public static final Companion Companion = new Companion(null);
    /**
     * For every annotated constant, value equals its SerializedName key, which lets the companion
     * compare raw strings against it.
     */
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

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Case-insensitive: "OPEN" and "Open" both give OPEN because StringsKt.equals is called
         * with ignoreCase true, and a null workout returns UNKNOWN at once.
         */
        public final CompetitionType fromWorkout(String workout) {
            if (workout == null) return CompetitionType.UNKNOWN;

            CompetitionType[] listOfCompetitions = CompetitionType.values();
            for (CompetitionType competition : listOfCompetitions) {
                if (StringsKt.equals(workout, competition.getValue(), true)) {
                    return competition;
                }
            }

            return CompetitionType.UNKNOWN;
        }

        /**
         * Exact, case-sensitive match, so "Open" returns UNKNOWN here while fromWorkout would
         * return OPEN. A null argument fails the non-null check and throws instead of returning
         * UNKNOWN.
         */
        public final CompetitionType get(String competition) {
            Intrinsics.checkNotNullParameter(competition, "competition");

            CompetitionType[] listOfCompetitions = CompetitionType.values();
            for (CompetitionType type : listOfCompetitions) {
                if (Intrinsics.areEqual(type.getValue(), competition)) {
                    return type;
                }
            }

            return CompetitionType.UNKNOWN;
        }

        /**
         * True only for the exact keys "teamseries" and "quarterfinalsteam". Any other string, a
         * differently cased one, or null gives false.
         */
        public final boolean isTeamCompetition(String str) {
            return str != null && (Intrinsics.areEqual(str, CompetitionType.TEAM_SERIES.getValue()) || Intrinsics.areEqual(str, CompetitionType.QUARTERFINALS_TEAM.getValue()));
        }
    }
}
