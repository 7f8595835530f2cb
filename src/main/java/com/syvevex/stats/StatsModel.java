/*
 * Describes the stats states: progress, failure, title cards at a position, and detail for one
 * position held in a StatsPagerItem. Only StatsPagerItem defines equals, hashCode and toString.
 * The four StatsModel subtypes keep Object's identity-based versions, so two separately built
 * states never compare equal.
 */
package com.syvevex.stats;

import app.ui.stats.StatsList;

import com.syvevex.entities.display.DashboardCard;

import java.util.List;
import java.util.Objects;

public abstract class StatsModel {

    public static final class StatsProgress extends StatsModel {
        /**
         * Carries no data, yet each new instance is distinct under equals.
         */
        public StatsProgress() {
        }
    }

    public static final class StatsFailure extends StatsModel {
        public final Throwable error;

        public StatsFailure(Throwable error) {
            // Holds the error as given, with no null check.
            this.error = error;
        }
    }

    public static final class StatsTitleSuccess extends StatsModel {
        public final int position;
        public final List<DashboardCard> cards;

        /**
         * position is stored as passed; cards is kept without a copy.
         */
        public StatsTitleSuccess(int position, List<DashboardCard> cards) {
            this.position = position;
            this.cards = cards;
        }
    }

    public static final class StatsDetailSuccess extends StatsModel {
        public final int position;
        public final StatsPagerItem item;

        public StatsDetailSuccess(int position, StatsPagerItem item) {
            this.position = position;
            this.item = item;
        }
    }

    public static final class StatsPagerItem {
        public final DashboardCard dashboardCard;
        public final List<StatsList.Item> listItems;

        public StatsPagerItem(DashboardCard dashboardCard, List<? extends StatsList.Item> listItems) {
            this.dashboardCard = dashboardCard;
            // The unchecked cast widens a list of any Item subtype, and the list is stored as
            // passed.
            this.listItems = (List<StatsList.Item>) listItems;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof StatsPagerItem) {
                    StatsPagerItem other = (StatsPagerItem) o;
                    // Compares card and items by value with null safety. A StatsDetailSuccess
                    // holding equal items still compares by identity.
                    if (Objects.equals(dashboardCard, other.dashboardCard)
                            && Objects.equals(listItems, other.listItems)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Example: a null card and an empty list give 0 * 31 + 1 = 1, since an empty list's
            // hashCode is 1.
            int hash = (dashboardCard != null ? dashboardCard.hashCode() : 0) * 31;
            return hash + (listItems != null ? listItems.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "StatsPagerItem(dashboardCard=" + dashboardCard + ", listItems=" + listItems + ")";
        }
    }
}
