package com.syvevex.mobile.consumer.common;

/**
 * The order values are not declaration order: QUARTERFINALS is declared second but has the highest
 * order of the first nine, 8.
 */
public enum CompetitionType {
    OPEN("open", 0),
    QUARTERFINALS("quarterfinals", 8),
    QUARTERFINALS_TEAMS("quarterfinalsteam", 2),
    QUARTERFINALS_INDIVIDUAL("quarterfinalsindividual", 1),
    AGE_GROUP_QUARTERFINALS("onlinequalifiers", 3),
    OCCUPATIONAL_GAMES("occupationalgames", 4),
    SEMIFINALS("semifinals", 5),
    SEMIFINAL("semifinal", 6),
    GAMES("games", 7),
    // The kinds an athlete's history can also hold: the main-site stages, the regionals of the
    // years before the semifinals, sanctioned events and the invitation states.
    QUARTERFINALS_MAINSITE("quarterfinalsmainsite", 9),
    SEMIFINALS_MAINSITE("semifinalsmainsite", 10),
    REGIONALS("regionals", 11),
    REGIONALS_MAINSITE("regionalsmainsite", 12),
    GAMES_EVENT("gamesevent", 13),
    GAMES_INDIVIDUAL("gamesindividual", 14),
    GAMES_DECLINED_INVITATION("gamesdeclinedinvitation", 15),
    SANCTIONAL("sanctional", 16),
    SANCTIONALS("sanctionals", 17),
    INVITED("invited", 18),
    DECLINED("declined", 19),
    DECLINED_INVITATION("declinedinvitation", 20);

    public static final CompetitionType$Companion Companion = new CompetitionType$Companion();

    /**
     * Type strings that callers compare a competition's type with.
     */
    public static final String open = "open";
    public static final String games = "games";
    public static final String finals = "finals";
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
        return QUARTERFINALS.type.equals(type) || QUARTERFINALS_TEAMS.type.equals(type)
                || QUARTERFINALS_INDIVIDUAL.type.equals(type) || AGE_GROUP_QUARTERFINALS.type.equals(type);
    }

    /**
     * True for the final stage, the Games or its finals; false for null.
     */
    public static boolean isFinal(String type) {
        return games.equals(type) || finals.equals(type);
    }

    /**
     * The constant whose type string is exactly [type], or null.
     */
    public static CompetitionType find(String type) {
        return CompetitionType$Companion.find(type);
    }

    /**
     * The competition type a display name stands for: the name in lower case with anything but
     * letters removed, e.g. "Quarterfinals" gives "quarterfinals".
     */
    public static String getCompetitionName(String name) {
        return name.toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z]", "");
    }
}
