/*
 * Dashboard outcomes are subclasses of one abstract base: a progress marker, a failure holding a
 * throwable, a card success holding adapter items and an optional state, and results for updating
 * or unfollowing a followed athlete. The value classes compare their fields with null-safe
 * equality and hash them with factor 31. The field-less markers and UpdateFollowedAthleteSuccess
 * keep identity equality. Constructors reject null for every checked reference, and dashboardState
 * is the only reference field left unchecked, so it may be null.
 */
package com.syvevex.home.dashboard;

import app.core.home.dashboard.DashboardAdapter;

import com.syvevex.entities.display.DashboardState;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class DashboardModel {
    public static final class DashboardProgress extends DashboardModel {
    }

    public static final class DashboardFailure extends DashboardModel {
        public final Throwable error;

        public DashboardFailure(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "error");
            this.error = error;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DashboardFailure) {
                    DashboardFailure dashboardFailure = (DashboardFailure) obj;
                    // Throwable does not override equals. Unless the error's own class does, two
                    // failures are equal only when they wrap the same throwable instance.
                    if (!Intrinsics.areEqual(this.error, dashboardFailure.error)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            Throwable error = this.error;
            return error != null ? error.hashCode() : 0;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("DashboardFailure(error=");
            builder.append(this.error);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Carries the adapter items to show and a dashboard state that may be null.
     */
    public static final class DashboardCardSuccess extends DashboardModel {
        public final List<DashboardAdapter.Item> adapterItems;

        public final DashboardState dashboardState;

        public DashboardCardSuccess(List<? extends DashboardAdapter.Item> adapterItems,
                                    DashboardState dashboardState) {
            Intrinsics.checkNotNullParameter(adapterItems, "adapterItems");
            // Stores the caller's list reference under the wider element type without making a
            // copy. If the caller later changes the list, equals and hashCode results change with
            // it.
            this.adapterItems = (List<DashboardAdapter.Item>) adapterItems;
            this.dashboardState = dashboardState;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof DashboardCardSuccess) {
                    DashboardCardSuccess dashboardCardSuccess = (DashboardCardSuccess) obj;
                    // Two successes are equal when their item lists are equal under List.equals
                    // and their states are equal or both null.
                    if (!Intrinsics.areEqual(this.adapterItems, dashboardCardSuccess.adapterItems) || !Intrinsics.areEqual(
                            this.dashboardState, dashboardCardSuccess.dashboardState)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            List<DashboardAdapter.Item> items = this.adapterItems;
            // The hash is the items hash times 31 plus the state hash, where a null state adds 0.
            // For example, an empty list (hash 1) with a null state gives 31.
            int result = (items != null ? items.hashCode() : 0) * 31;
            DashboardState state = this.dashboardState;
            return result + (state != null ? state.hashCode() : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("DashboardCardSuccess(adapterItems=");
            builder.append(this.adapterItems);
            builder.append(", dashboardState=");
            builder.append(this.dashboardState);
            builder.append(")");
            return builder.toString();
        }
    }

    public static final class FollowedAthleteUpdateProgress extends DashboardModel {
    }

    public static final class FollowedAthleteUpdateFailure extends DashboardModel {
    }

    /**
     * Pairs a card with an inProgress flag, and equality needs both to match.
     */
    public static final class FollowedAthleteUpdateSuccess extends DashboardModel {
        public final DashboardAdapter.Item card;
        public final boolean inProgress;

        /**
         * When the mask has the value-2 bit set, the inProgress argument is ignored and false is
         * stored. For example, mask 2 or 3 gives false, while mask 0 or 1 keeps the flag that was
         * passed.
         */
        public FollowedAthleteUpdateSuccess(DashboardAdapter.Item card, boolean inProgress, int defaultsMask) {
            // bit 2 of the mask means inProgress falls back to false
            boolean progress = (defaultsMask & 2) != 0 ? false : inProgress;
            Intrinsics.checkNotNullParameter(card, "card");
            this.card = card;
            this.inProgress = progress;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FollowedAthleteUpdateSuccess) {
                    FollowedAthleteUpdateSuccess followedAthleteUpdateSuccess = (FollowedAthleteUpdateSuccess) obj;
                    if (!Intrinsics.areEqual(this.card, followedAthleteUpdateSuccess.card) || this.inProgress != followedAthleteUpdateSuccess.inProgress) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            DashboardAdapter.Item card = this.card;
            int result = (card != null ? card.hashCode() : 0) * 31;
            // The hash is the card hash times 31, plus 1 when inProgress is true and 0 when false,
            // so the same card with different flags hashes to adjacent values.
            return result + (this.inProgress ? 1 : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("FollowedAthleteUpdateSuccess(card=");
            builder.append(this.card);
            builder.append(", inProgress=");
            return builder.append(this.inProgress).append(")").toString();
        }
    }

    /**
     * There is no equals override, so two instances with the same id are not equal. Compare
     * followedAthleteId directly when matching is needed.
     */
    public static final class UpdateFollowedAthleteSuccess extends DashboardModel {
        public final String followedAthleteId;

        public UpdateFollowedAthleteSuccess(String followedAthleteId) {
            Intrinsics.checkNotNullParameter(followedAthleteId, "followedAthleteId");
            this.followedAthleteId = followedAthleteId;
        }
    }

    public static final class UnfollowAthleteSuccess extends DashboardModel {
        public final DashboardAdapter.Item card;

        /**
         * Rejects a null card. Equality and hash depend on the card alone.
         */
        public UnfollowAthleteSuccess(DashboardAdapter.Item card) {
            Intrinsics.checkNotNullParameter(card, "card");
            this.card = card;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof UnfollowAthleteSuccess) {
                    if (!Intrinsics.areEqual(this.card, ((UnfollowAthleteSuccess) obj).card)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            DashboardAdapter.Item card = this.card;
            return card != null ? card.hashCode() : 0;
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("UnfollowAthleteSuccess(card=");
            builder.append(this.card);
            builder.append(")");
            return builder.toString();
        }
    }

}
