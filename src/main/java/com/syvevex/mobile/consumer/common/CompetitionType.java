package com.syvevex.mobile.consumer.common;

/**
 * The order values are not declaration order: QUARTERFINALS is declared second but has the highest
 * order, 8.
 */
public enum CompetitionType {
    OPEN("open", 0),
    QUARTERFINALS("quarterfinals", 8),
    TEAM_QUARTERFINALS("quarterfinalsteam", 2),
    INDIVIDUAL_QUARTERFINALS("quarterfinalsindividual", 1),
    AGE_GROUP_QUARTERFINALS("onlinequalifiers", 3),
    OCCUPATIONAL_GAMES("occupationalgames", 4),
    SEMIFINALS("semifinals", 5),
    SEMIFINAL("semifinal", 6),
    GAMES("games", 7);

    public static final CompetitionType$Companion Companion = new CompetitionType$Companion();
    public final int order;
    public final String type;

    CompetitionType(String type, int order) {
        this.type = type;
        this.order = order;
    }

    /**
     * True for the quarterfinals and their individual, team and age-group kinds; false for null.
     */
    public static boolean isQuarterfinal(String type) {
        return QUARTERFINALS.type.equals(type) || TEAM_QUARTERFINALS.type.equals(type)
                || INDIVIDUAL_QUARTERFINALS.type.equals(type) || AGE_GROUP_QUARTERFINALS.type.equals(type);
    }

    /**
     * The competition type a display name stands for: the name in lower case with anything but
     * letters removed, e.g. "Quarterfinals" gives "quarterfinals".
     */
    public static String getCompetitionName(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z]", "");
    }
}
