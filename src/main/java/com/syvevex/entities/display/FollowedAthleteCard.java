/*
 * Bundles the workout score, leaderboard and header data shown for one followed athlete. At
 * construction it also builds an overall-rank-over-maximum string from the leaderboard and workout
 * cards.
 */
package com.syvevex.entities.display;

import java.text.NumberFormat;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class FollowedAthleteCard {

    public final HeaderData headerData;
    public final LeaderboardCard leaderboardCard;
    public final String overallRankOverMax;
    public final WorkoutScoreCard workoutScoreCard;

    public FollowedAthleteCard(WorkoutScoreCard workoutScoreCard, LeaderboardCard leaderboardCard, HeaderData headerData) {
        Intrinsics.checkNotNullParameter(workoutScoreCard, "workoutScoreCard");
        Intrinsics.checkNotNullParameter(leaderboardCard, "leaderboardCard");
        Intrinsics.checkNotNullParameter(headerData, "headerData");

        this.workoutScoreCard = workoutScoreCard;
        this.leaderboardCard = leaderboardCard;
        this.headerData = headerData;

        // Formatting uses the default locale, so grouping separators vary. A rank of 1234 and a
        // maximum of 56789 read "1,234/56,789" in an English locale and "1.234/56.789" in a German
        // one.
        NumberFormat instance = NumberFormat.getNumberInstance(Locale.getDefault());

        // Built once here and stored, so the getter returns this same string without reformatting.
        this.overallRankOverMax = instance.format(getLeaderboardCard().getOverallRank()) + "/" + instance.format(getWorkoutScoreCard().getMaxRanking());
    }

    public final HeaderData getHeaderData() {
        return this.headerData;
    }

    public final LeaderboardCard getLeaderboardCard() {
        return this.leaderboardCard;
    }

    public final String getOverallRankOverMax() {
        return this.overallRankOverMax;
    }

    public final WorkoutScoreCard getWorkoutScoreCard() {
        return this.workoutScoreCard;
    }
}
