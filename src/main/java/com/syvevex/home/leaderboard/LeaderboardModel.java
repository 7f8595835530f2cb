/*
 * Defines every result a leaderboard screen can receive: progress, a first or further page of
 * athletes with the filters used, a failure for each, header data, and followed-athlete updates,
 * errors or a not-found marker. The result types keep their data in final fields set once in the
 * constructor. LeaderboardPagination is the mutable piece, and it travels inside both success
 * types. It tracks the lowest and highest loaded page, the current page and whether more pages may
 * exist above or below. applyPagination reads server page data into it and passes valid pages to
 * recordPage.
 */
package com.syvevex.home.leaderboard;

import com.app.screens.leaderboard.LeaderboardItems;

import com.syvevex.entities.display.FilterResult;
import com.syvevex.entities.display.HeaderData;
import com.syvevex.entities.display.LeaderboardCard;
import com.syvevex.entities.responses.Pagination;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class LeaderboardModel {

    /**
     * Holds the athlete's card plus id, subtitle, image URL and follow state as separate fields,
     * stored as given with no null checks.
     */
    public static final class FollowedAthleteUpdate extends LeaderboardModel {
        public final String athleteId;

        public final String imageUrl;

        public final boolean isFollowed;

        public final LeaderboardCard followedAthleteCard;

        public final String subtitle;

        public FollowedAthleteUpdate(LeaderboardCard followedAthleteCard, String athleteId, String subtitle, String imageUrl, boolean isFollowed) {
            super(null);
            this.followedAthleteCard = followedAthleteCard;
            this.athleteId = athleteId;
            this.subtitle = subtitle;
            this.imageUrl = imageUrl;
            this.isFollowed = isFollowed;
        }
    }

    public static final class FollowedAthleteError extends LeaderboardModel {

        public final Throwable error;

        public FollowedAthleteError(Throwable error) {
            super(null);
            this.error = error;
        }
    }

    public static final class FollowedAthleteNotFound extends LeaderboardModel {
        public FollowedAthleteNotFound() {
            super(null);
        }
    }

    public static final class LeaderboardFailure extends LeaderboardModel {

        public final Throwable error;

        public LeaderboardFailure(Throwable error) {
            super(null);
            this.error = error;
        }
    }

    public static final class LeaderboardHeaderSuccess extends LeaderboardModel {

        public final HeaderData headerData;

        public LeaderboardHeaderSuccess(HeaderData headerData) {
            super(null);
            this.headerData = headerData;
        }
    }

    /**
     * Has the same shape as LeaderboardFailure but is a separate class, so instanceof checks tell
     * the two failures apart.
     */
    public static final class LeaderboardLoadMoreFailure extends LeaderboardModel {

        public final Throwable error;

        public LeaderboardLoadMoreFailure(Throwable error) {
            super(null);
            this.error = error;
        }
    }

    public static final class LeaderboardLoadMoreSuccess extends LeaderboardModel {

        public final List<LeaderboardItems.AthleteItem> athletes;

        public final Map<String, String> filters;

        public final LeaderboardPagination pagination;

        public final boolean isAppend;

        /**
         * The cast only retypes the wildcard list, so the caller's list object is what gets
         * stored. The pagination object is held by reference in the same way, so later changes
         * made through it show here.
         */
        public LeaderboardLoadMoreSuccess(List<? extends LeaderboardItems.AthleteItem> athletes, LeaderboardPagination pagination, boolean isAppend, Map<String, String> filters) {
            super(null);
            this.athletes = (List<LeaderboardItems.AthleteItem>) athletes;
            this.pagination = pagination;
            this.isAppend = isAppend;
            this.filters = filters;
        }
    }

    /**
     * Starts at currentPage 1 with both flags true. minPage and maxPage begin at opposite integer
     * extremes so the first recorded page replaces both, and totalPages begins at the same
     * MIN_VALUE used for a missing total.
     */
    public static final class LeaderboardPagination {
        public int currentPage = 1;
        public int maxPage = Integer.MIN_VALUE;
        public int minPage = Integer.MAX_VALUE;
        public boolean isMoreTop = true;
        public boolean isMoreBottom = true;
        public int totalPages = Integer.MIN_VALUE;

        // Missing values fall back to sentinels that never match a real page.
        public final void applyPagination(Pagination pagination) {
            int lastPage;
            int page;
            // A null pagination leaves every field unchanged.
            if (pagination != null) {
                Integer totalPagesValue = pagination.getTotalPages();
                if (totalPagesValue != null) {
                    lastPage = totalPagesValue.intValue();
                } else {
                    lastPage = Integer.MIN_VALUE;
                }
                Integer currentPageValue = pagination.getCurrentPage();
                if (currentPageValue != null) {
                    page = currentPageValue.intValue();
                } else {
                    page = Integer.MAX_VALUE;
                }
                // The flags only go from true to false here. On a fresh object, page 3 of 5 keeps
                // both flags and records 3 as min and max; a later page 5 of 5 clears isMoreBottom
                // and raises maxPage to 5.
                if (this.isMoreBottom && page == lastPage) {
                    this.isMoreBottom = false;
                }
                if (this.isMoreTop && page == 1) {
                    this.isMoreTop = false;
                }
                // Zero, negative and the MAX_VALUE fallback of a missing page are kept out of the
                // range.
                if (page > 0 && page != Integer.MAX_VALUE) {
                    recordPage(page);
                }
                // Replaced on every call, including with MIN_VALUE when the total is missing.
                this.totalPages = lastPage;
            }
        }

        /**
         * Sets both flags to false whatever pages are recorded; nothing in this class sets them
         * back to true.
         */
        public final void clearMoreFlags() {
            this.isMoreTop = false;
            this.isMoreBottom = false;
        }

        // Widens the loaded page range and moves to the given page.
        public final void recordPage(int page) {
            int max = this.maxPage;
            // Any int is accepted here, so callers other than applyPagination must filter out zero
            // or negative pages themselves. While maxPage is still MIN_VALUE, the first page
            // always passes and becomes the maximum.
            if (page >= max) {
                this.maxPage = Math.max(max, page);
            }
            int min = this.minPage;
            // Only a strictly smaller page lowers minPage; while minPage is still MAX_VALUE, the
            // first page always does.
            if (page < min) {
                this.minPage = Math.min(min, page);
            }
            // Set even when the page lies inside the known range: moving from 5 back to 3 keeps
            // min 3 and max 5 and only changes currentPage.
            this.currentPage = page;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("LeaderBoardPagination{currentPage=");
            builder.append(this.currentPage);
            builder.append(',');
            builder.append(" minPage=");
            builder.append(this.minPage);
            builder.append(", maxPage=");
            builder.append(this.maxPage);
            builder.append(", isMoreTop=");
            builder.append(this.isMoreTop);
            builder.append(", ");
            builder.append("isMoreBottom=");
            builder.append(this.isMoreBottom);
            builder.append('}');
            return builder.toString();
        }
    }

    public static final class LeaderboardProgress extends LeaderboardModel {
        public LeaderboardProgress() {
            super(null);
        }
    }

    /**
     * The athlete list and pagination are stored by reference; nothing ties totalAthletes to the
     * list size.
     */
    public static final class LeaderboardSuccess extends LeaderboardModel {
        public final List<LeaderboardItems.AthleteItem> athletes;

        public final LeaderboardPagination pagination;

        public final Map<String, String> filters;

        public final int totalAthletes;

        public final FilterResult.Metadata metadata;

        public LeaderboardSuccess(List<? extends LeaderboardItems.AthleteItem> athletes, LeaderboardPagination pagination, int totalAthletes, Map<String, String> filters, FilterResult.Metadata metadata) {
            super(null);
            this.athletes = (List<LeaderboardItems.AthleteItem>) athletes;
            this.pagination = pagination;
            this.totalAthletes = totalAthletes;
            this.filters = filters;
            this.metadata = metadata;
        }
    }

    public static final class UpdateFollowedAthleteCheckmark extends LeaderboardModel {

        public final String followedAthleteId;

        public UpdateFollowedAthleteCheckmark(String followedAthleteId) {
            super(null);
            this.followedAthleteId = followedAthleteId;
        }
    }

    /**
     * Neither base constructor does anything; subtypes pass null for the marker and it is never
     * read.
     */
    public LeaderboardModel(DefaultConstructorMarker marker) {
    }

    public LeaderboardModel() {
    }
}
