/*
 * Enumerates athlete history item kinds, each with a slug string and the sort value the
 * comparators rank by, higher first within a year.
 */
package com.syvevex.mobile.consumer.common.data.models;

public enum AthleteHistoryItemType {
    OPEN("open", 1),
    QUARTERFINALS("quarterfinals", 2),
    /**
     * Shares 2 with QUARTERFINALS, as SEMIFINAL shares 4 with SEMIFINALS, so such pairs tie when
     * sorted.
     */
    QUARTERFINALS_INDIVIDUAL("quarterfinalsindividual", 2),
    QUARTERFINALS_TEAMS("quarterfinalsteam", 3),
    SEMIFINALS("semifinals", 4),
    SEMIFINAL("semifinal", 4),
    ONLINE_QUALIFIER("onlinequalifiers", 5),
    REGIONALS("regional", 6),
    SANCTIONALS("sanctionals", 7),
    OCCUPATIONAL_GAMES("occupationalgames", 8),
    GAMES("games", 9);

    public static final AthleteHistoryItemType$Companion Companion = new AthleteHistoryItemType$Companion();
    public final int sortValue;
    public final String slug;

    AthleteHistoryItemType(String slug, int sortValue) {
        this.sortValue = sortValue;
        this.slug = slug;
    }
}
