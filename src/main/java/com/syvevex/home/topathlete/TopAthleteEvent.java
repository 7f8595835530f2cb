/*
 * Defines requests for top athlete data: one asks for the card set of a page, the other for the
 * athlete list of a given card and page. Both are plain holders that store their arguments
 * unchanged.
 */
package com.syvevex.home.topathlete;

import com.syvevex.entities.display.TopAthleteCard;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class TopAthleteEvent {

    public static final class LoadTopAthleteCards extends TopAthleteEvent {
        public final int page;

        public LoadTopAthleteCards(int page) {
            super(null);
            this.page = page;
        }
    }

    public static final class LoadTopAthleteListEvent extends TopAthleteEvent {

        public final TopAthleteCard card;
        public final int page;

        public LoadTopAthleteListEvent(int page, TopAthleteCard card) {
            super(null);
            this.page = page;
            this.card = card;
        }
    }

    public TopAthleteEvent(DefaultConstructorMarker marker) {
    }

    public TopAthleteEvent() {
    }
}
