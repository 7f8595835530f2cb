/*
 * Turns the open-competition list of a Stats response into display cards, one per Open entry,
 * grouped under a single map key. Each card holds the worldwide rank, a division label, the year
 * and a flag for whether worldwide scores exist. Missing strings become empty strings so the
 * constructor's non-null checks pass. Callers get an empty map when there are no open entries.
 */
package com.syvevex.entities.display;

import com.syvevex.entities.responses.Open;
import com.syvevex.entities.responses.Ranking;
import com.syvevex.entities.responses.Stats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CompetitionsCard {

    public static final Companion Companion = new Companion(null);
    public final String division;
    /**
     * True when the entry's worldwide ranking carried at least one score. False when the ranking
     * or its score list is absent or empty.
     */
    public final boolean hasValidData;
    public final String rank;
    public final String year;

    public CompetitionsCard(String rank, String division, String year, boolean hasValidData) {
        Intrinsics.checkNotNullParameter(rank, "rank");
        Intrinsics.checkNotNullParameter(division, "division");
        Intrinsics.checkNotNullParameter(year, "year");

        this.rank = rank;
        this.division = division;
        this.year = year;
        this.hasValidData = hasValidData;
    }

    public final String getDivision() {
        return this.division;
    }

    public final boolean getHasValidData() {
        return this.hasValidData;
    }

    public final String getRank() {
        return this.rank;
    }

    public final String getYear() {
        return this.year;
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
         * A null stats object and a null open list are treated alike, as no entries.
         */
        public final Map<String, List<CompetitionsCard>> fromResponse(Stats stats) {
            List openStatsList = stats != null ? stats.getOpen() : null;
            if (openStatsList == null) openStatsList = EmptyList.INSTANCE;

            // Sized from the list's size, since it is a Collection and exactly one card is added
            // per entry.
            ArrayList openCardList = new ArrayList(CollectionsKt.collectionSizeOrDefault(openStatsList, 10));

            Iterator iterator = openStatsList.iterator();
            while (iterator.hasNext()) {
                Open open = (Open) iterator.next();

                String worldWide = "Worldwide ";
                // A null division yields the label "Worldwide " with a trailing space, and a
                // division of "Men" gives "Worldwide Men".
                String divisionName = open.getDivisionName();
                if (divisionName == null) {
                    divisionName = "";
                }

                StringBuilder sb = new StringBuilder();
                sb.append(worldWide);
                sb.append(divisionName);
                String result = sb.toString();

                Ranking ranking = open.getWorldWide();
                String rank = ranking != null ? ranking.getRank() : null;
                if (rank == null) rank = "";
                String year = open.getYear();
                if (year == null) year = "";
                // The worldwide ranking is read a second time for the score check. A null ranking
                // leaves rank empty and hasValidData false.
                Ranking scoresRanking = open.getWorldWide();

                List scores = scoresRanking != null ? scoresRanking.getScores() : null;
                if( scores == null) {
                    scores = EmptyList.INSTANCE;
                }
                // Arguments follow the constructor order: rank, then the division label held in
                // result, then year.
                CompetitionsCard competitionsCard = new CompetitionsCard(rank, result, year, !scores.isEmpty());

                openCardList.add(competitionsCard);
            }

            Map map;
            // The key appears only when at least one entry exists, so an empty map means no open
            // stats at all, not entries with empty fields.
            if (openStatsList.isEmpty()) {
                map = MapsKt.emptyMap();
            } else {
                // Every card, including those with hasValidData false, goes under the one key
                // "Open Stats".
                map = MapsKt.mapOf(new Pair("Open Stats", openCardList));
            }

            return map;
        }
    }
}
