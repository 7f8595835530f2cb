/*
 * Leaderboard request events are subclasses of one abstract base, and most of them carry a
 * String-to-String filter map. The plain, single, national and custom loads add a refreshCache
 * flag, and the custom load also adds an identifier. The load-more event adds pagination info, an
 * append flag and optional metadata, and the follow event pairs filters with a card. Each class
 * with fields has value equality built from null-safe field comparison and a factor-31 hash taken
 * in field order. UpdateFollowedAthleteEvent has no fields and compares by identity.
 */
package com.syvevex.home.leaderboard;

import com.syvevex.entities.display.FilterResult;
import com.syvevex.entities.display.LeaderboardCard;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class LeaderboardEvent {

    /**
     * Events
     */
    public static final class LoadLeaderBoardEvent extends LeaderboardEvent {
        /**
         * The plain load is equal to another only when the filter maps hold the same entries and
         * the flags match.
         */
        public final Map<String, String> filters;
        public final boolean refreshCache;

        public LoadLeaderBoardEvent(Map<String, String> filters, boolean refreshCache) {
            // Throws before any field is set when filters is null. An empty map is accepted.
            Intrinsics.checkNotNullParameter(filters, "filters");
            this.filters = filters;
            this.refreshCache = refreshCache;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadLeaderBoardEvent) {
                    LoadLeaderBoardEvent loadLeaderBoardEvent = (LoadLeaderBoardEvent) obj;
                    // Map equality is by entries, so maps of different classes with the same
                    // key-value pairs still match.
                    if (!Intrinsics.areEqual(this.filters, loadLeaderBoardEvent.filters) || this.refreshCache != loadLeaderBoardEvent.refreshCache) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            Map<String, String> map = this.filters;
            // Worked example: an empty map hashes to 0, so refreshCache true gives 0 * 31 + 1 = 1
            // and false gives 0.
            int result = (map != null ? map.hashCode() : 0) * 31;
            return result + (this.refreshCache ? 1 : 0);
        }

        public String toString() {
            // For example, an empty HashMap with a true flag renders as
            // LoadLeaderBoardEvent(filters={}, refreshCache=true).
            StringBuilder builder = new StringBuilder("LoadLeaderBoardEvent(filters=");
            builder.append(this.filters);
            builder.append(", refreshCache=");
            return builder.append(this.refreshCache).append(")").toString();
        }
    }

    /**
     * Has the same fields and equality rules as LoadLeaderBoardEvent, but it is a separate final
     * class, so the two never compare equal even when their values are identical.
     */
    public static final class LoadSingleLeaderBoardEvent extends LeaderboardEvent {
        public final Map<String, String> filters;
        public final boolean refreshCache;

        /**
         * Takes a raw Map and an int mask. When the value-2 bit is set, false replaces the
         * refreshCache argument. For example, mask 2 gives false even if true is passed, while
         * mask 0 keeps the passed flag.
         */
        public LoadSingleLeaderBoardEvent(Map map, boolean refreshCache, int defaultsMask) {
            // bit 2 of the mask means refreshCache falls back to false
            boolean refresh = (defaultsMask & 2) != 0 ? false : refreshCache;
            Intrinsics.checkNotNullParameter(map, "filters");
            // Only the static type changes here. The same map reference is stored, and its entries
            // are not inspected.
            this.filters = (Map<String, String>) map;
            this.refreshCache = refresh;
        }

        /**
         * The two-argument form stores both values unchanged, matching the masked form called with
         * mask 0.
         */
        public LoadSingleLeaderBoardEvent(Map<String, String> filters, boolean refreshCache) {
            Intrinsics.checkNotNullParameter(filters, "filters");
            this.filters = filters;
            this.refreshCache = refreshCache;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadSingleLeaderBoardEvent) {
                    LoadSingleLeaderBoardEvent loadSingleLeaderBoardEvent = (LoadSingleLeaderBoardEvent) obj;
                    if (!Intrinsics.areEqual(this.filters, loadSingleLeaderBoardEvent.filters) || this.refreshCache != loadSingleLeaderBoardEvent.refreshCache) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            Map<String, String> map = this.filters;
            int result = (map != null ? map.hashCode() : 0) * 31;
            // Same hash shape as the plain load: the map hash times 31, plus 1 for a true flag.
            return result + (this.refreshCache ? 1 : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("LoadSingleLeaderBoardEvent(filters=");
            builder.append(this.filters);
            builder.append(", refreshCache=");
            return builder.append(this.refreshCache).append(")").toString();
        }
    }

    /**
     * The national variant has the same shape and rules as the plain load, but as its own class
     * its equals never matches the other load events.
     */
    public static final class LoadNationalLeaderboardEvent extends LeaderboardEvent {
        public final Map<String, String> filters;
        public final boolean refreshCache;

        /**
         * Throws when filters is null. The flag is stored exactly as passed.
         */
        public LoadNationalLeaderboardEvent(Map<String, String> filters, boolean refreshCache) {
            Intrinsics.checkNotNullParameter(filters, "filters");
            this.filters = filters;
            this.refreshCache = refreshCache;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadNationalLeaderboardEvent) {
                    LoadNationalLeaderboardEvent loadNationalLeaderboardEvent = (LoadNationalLeaderboardEvent) obj;
                    if (!Intrinsics.areEqual(this.filters, loadNationalLeaderboardEvent.filters) || this.refreshCache != loadNationalLeaderboardEvent.refreshCache) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            Map<String, String> map = this.filters;
            int result = (map != null ? map.hashCode() : 0) * 31;
            return result + (this.refreshCache ? 1 : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("LoadNationalLeaderboardEvent(filters=");
            builder.append(this.filters);
            builder.append(", refreshCache=");
            return builder.append(this.refreshCache).append(")").toString();
        }
    }

    /**
     * The custom load adds an identifier. The constructor leaves it unchecked, so it may be null
     * and still takes part in equality and hashing.
     */
    public static final class LoadCustomLeaderboardEvent extends LeaderboardEvent {
        public final String identifier;
        public final Map<String, String> filters;
        public final boolean refreshCache;

        /**
         * Only filters is null-checked. The identifier is stored as given.
         */
        public LoadCustomLeaderboardEvent(Map<String, String> filters, boolean refreshCache,
                                          String identifier) {
            Intrinsics.checkNotNullParameter(filters, "filters");
            this.filters = filters;
            this.refreshCache = refreshCache;
            this.identifier = identifier;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadCustomLeaderboardEvent) {
                    LoadCustomLeaderboardEvent loadCustomLeaderboardEvent = (LoadCustomLeaderboardEvent) obj;
                    // All three fields must match, and a null identifier equals only another null
                    // identifier.
                    if (!Intrinsics.areEqual(this.filters, loadCustomLeaderboardEvent.filters) || this.refreshCache != loadCustomLeaderboardEvent.refreshCache || !Intrinsics.areEqual(
                            this.identifier, loadCustomLeaderboardEvent.identifier)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            Map<String, String> map = this.filters;
            int result = (map != null ? map.hashCode() : 0) * 31;
            // Worked example: empty filters, refreshCache true and a null identifier give ((0 *
            // 31) + 1) * 31 + 0 = 31.
            result = (result + (this.refreshCache ? 1 : 0)) * 31;
            String id = this.identifier;
            return result + (id != null ? id.hashCode() : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("LoadCustomLeaderboardEvent(filters=");
            builder.append(this.filters);
            builder.append(", refreshCache=");
            builder.append(this.refreshCache);
            builder.append(", identifier=");
            return builder.append(this.identifier).append(")").toString();
        }
    }

    /**
     * Requests a further page and carries filters, pagination info, an append flag and optional
     * metadata.
     */
    public static final class LoadMoreLeaderboardEvent extends LeaderboardEvent {
        public final boolean append;
        public final Map<String, String> filters;
        public final FilterResult.Metadata metadata;
        public final LeaderboardModel.LeaderboardPagination paginationInfo;

        public LoadMoreLeaderboardEvent(Map<String, String> filters,
                                        LeaderboardModel.LeaderboardPagination paginationInfo,
                                        boolean append, FilterResult.Metadata metadata) {
            Intrinsics.checkNotNullParameter(filters, "filters");
            // filters and paginationInfo must be non-null. metadata is not checked and may be
            // null.
            Intrinsics.checkNotNullParameter(paginationInfo, "paginationInfo");
            this.filters = filters;
            this.paginationInfo = paginationInfo;
            this.append = append;
            this.metadata = metadata;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LoadMoreLeaderboardEvent) {
                    LoadMoreLeaderboardEvent loadMoreLeaderboardEvent = (LoadMoreLeaderboardEvent) obj;
                    // Equality needs all four fields to match, and null metadata equals only null
                    // metadata.
                    if (!Intrinsics.areEqual(this.filters, loadMoreLeaderboardEvent.filters) || !Intrinsics.areEqual(
                            this.paginationInfo,
                            loadMoreLeaderboardEvent.paginationInfo) || this.append != loadMoreLeaderboardEvent.append || !Intrinsics.areEqual(
                            this.metadata, loadMoreLeaderboardEvent.metadata)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            Map<String, String> map = this.filters;
            // Fields are folded in the order filters, pagination, append, metadata. For example,
            // with filters and pagination hashing to 0, append true and null metadata, the result
            // is ((0 * 31 + 0) * 31 + 1) * 31 + 0 = 31.
            int result = (map != null ? map.hashCode() : 0) * 31;
            LeaderboardModel.LeaderboardPagination pagination = this.paginationInfo;
            result = (result + (pagination != null ? pagination.hashCode() : 0)) * 31;
            result = (result + (this.append ? 1 : 0)) * 31;
            FilterResult.Metadata meta = this.metadata;
            return result + (meta != null ? meta.hashCode() : 0);
        }

        public String toString() {
            StringBuilder builder = new StringBuilder("LoadMoreLeaderboardEvent(filters=");
            builder.append(this.filters);
            builder.append(", paginationInfo=");
            builder.append(this.paginationInfo);
            builder.append(", append=");
            builder.append(this.append);
            builder.append(", metadata=");
            builder.append(this.metadata);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * Field-less event: only the same instance is equal to it.
     */
    public static final class UpdateFollowedAthleteEvent extends LeaderboardEvent {
    }

    /**
     * Pairs a filter map with a LeaderboardCard. Both are required, and both take part in equals
     * and hashCode.
     */
    public static final class FollowAthleteEvent extends LeaderboardEvent {
        public final LeaderboardCard leaderboardCard;
        public final Map<String, String> filters;

        public FollowAthleteEvent(Map<String, String> filters,
                                  LeaderboardCard leaderboardCard) {
            Intrinsics.checkNotNullParameter(filters, "filters");
            Intrinsics.checkNotNullParameter(leaderboardCard, "leaderboardCard");
            this.filters = filters;
            this.leaderboardCard = leaderboardCard;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof FollowAthleteEvent) {
                    FollowAthleteEvent followAthleteEvent = (FollowAthleteEvent) obj;
                    if (!Intrinsics.areEqual(this.filters, followAthleteEvent.filters) || !Intrinsics.areEqual(this.leaderboardCard,
                            followAthleteEvent.leaderboardCard)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            Map<String, String> map = this.filters;
            int result = (map != null ? map.hashCode() : 0) * 31;
            LeaderboardCard card = this.leaderboardCard;
            return result + (card != null ? card.hashCode() : 0);
        }

        public String toString() {
            // The output lists filters and then leaderboardCard, each rendered by its own
            // toString.
            StringBuilder builder = new StringBuilder("FollowAthleteEvent(filters=");
            builder.append(this.filters);
            builder.append(", leaderboardCard=");
            builder.append(this.leaderboardCard);
            builder.append(")");
            return builder.toString();
        }
    }



}
