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
}
