/*
 * Defines top athlete results: progress, failure, a card set, or one page's list.
 * TopAthleteListSuccess pairs a page number with a TopAthletePagerItem, and that item holds the
 * list items for the page.
 */
package com.syvevex.home.topathlete;

import com.app.screens.topathlete.TopAthleteItems;

import com.syvevex.entities.display.TopAthleteCard;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TopAthleteModel {

    public static final class TopAthleteCardsSuccess extends TopAthleteModel {
        public final List<TopAthleteCard> cards;

        public TopAthleteCardsSuccess(List<? extends TopAthleteCard> cards) {
            super(null);
            // The cast retypes the wildcard list, so the caller's list object is stored.
            this.cards = (List<TopAthleteCard>) cards;
        }
    }

    public static final class TopAthleteFailure extends TopAthleteModel {

        public final Throwable error;

        public TopAthleteFailure(Throwable error) {
            super(null);
            this.error = error;
        }
    }

    public static final class TopAthleteListSuccess extends TopAthleteModel {

        public final int page;

        public final TopAthletePagerItem pagerItem;

        public TopAthleteListSuccess(int page, TopAthletePagerItem pagerItem) {
            super(null);
            this.page = page;
            this.pagerItem = pagerItem;
        }
    }

    public static final class TopAthletePagerItem {
        public final List<TopAthleteItems.ListItem> listItems;

        /**
         * Only the list items are kept; the card argument is accepted but not stored.
         */
        public TopAthletePagerItem(TopAthleteCard topAthleteCard, List<? extends TopAthleteItems.ListItem> listItems) {
            this.listItems = (List<TopAthleteItems.ListItem>) listItems;
        }
    }

    public static final class TopAthleteProgress extends TopAthleteModel {
        public TopAthleteProgress() {
            super(null);
        }
    }

    public TopAthleteModel(DefaultConstructorMarker marker) {
    }

    public TopAthleteModel() {
    }
}
