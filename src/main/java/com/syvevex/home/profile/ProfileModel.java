/*
 * Lists the states a profile screen can be in: loading, failed, logged out, or logged in. The
 * logged-in state carries header data, competitions grouped under string keys, and custom
 * leaderboard cards. Only the failure and logged-in states carry data; the other two are empty
 * types told apart by their class.
 */
package com.syvevex.home.profile;

import com.syvevex.entities.display.CompetitionsCard;
import com.syvevex.entities.display.CustomLeaderboardCard;
import com.syvevex.entities.display.ProfileHeaderData;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ProfileModel {

    public static final class ProfileFailure extends ProfileModel {

        public final Throwable error;

        public ProfileFailure(Throwable error) {
            super(null);
            this.error = error;
        }
    }

    public static final class ProfileIsLoggedIn extends ProfileModel {

        public final Map<String, List<CompetitionsCard>> competitions;

        public final List<CustomLeaderboardCard> customLeaderboard;

        public final ProfileHeaderData profileHeaderData;

        public ProfileIsLoggedIn(ProfileHeaderData profileHeaderData, Map<String, ? extends List<CompetitionsCard>> competitions, List<CustomLeaderboardCard> customLeaderboard) {
            super(null);
            this.profileHeaderData = profileHeaderData;
            // The double cast only drops the wildcard, so the map the caller passed is stored and
            // stays shared with the caller.
            this.competitions = (Map<String, List<CompetitionsCard>>) (Map) competitions;
            this.customLeaderboard = customLeaderboard;
        }
    }

    public static final class ProfileIsLoggedOut extends ProfileModel {
        public ProfileIsLoggedOut() {
            super(null);
        }
    }

    public static final class ProfileProgress extends ProfileModel {
        public ProfileProgress() {
            super(null);
        }
    }

    public ProfileModel(DefaultConstructorMarker marker) {
    }

    public ProfileModel() {
    }
}
