/*
 * Defines the two stats events: LoadCard carries an index and a year string, and LoadStatsDetails
 * carries an index with a DashboardCard.
 */
package com.syvevex.stats;

import com.syvevex.entities.display.DashboardCard;

/**
 * Neither subtype overrides equals or hashCode, so events compare by identity even when their
 * fields match.
 */
public abstract class StatsEvent {

    public static final class LoadCard extends StatsEvent {
        public final int index;
        public final String year;

        public LoadCard(int index, String year) {
            this.index = index;
            this.year = year;
        }
    }

    public static final class LoadStatsDetails extends StatsEvent {
        public final int index;
        public final DashboardCard card;

        public LoadStatsDetails(int index, DashboardCard card) {
            this.index = index;
            this.card = card;
        }
    }
}
