/*
 * Mutable holder for one score entry that Gson reads from lowercase JSON keys, with every field
 * nullable and a setter for each. The no-argument constructor starts all fields at null and gives
 * Gson a constructor to call before it fills the fields.
 */
package com.syvevex.entities.responses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LegacyScore {

    @SerializedName("scoredetails")
    private ScoreDetails scoreDetails;
    @SerializedName("scoredisplay")
    private String scoreDisplay;
    @SerializedName("scoreidentifier")
    private String scoreIdentifier;
    @SerializedName("video")
    private String video;
    @SerializedName("workoutrank")
    private String workoutRank;
    @SerializedName("workoutresult")
    private String workoutResult;

    public LegacyScore(String workoutRank, String workoutResult, String scoreIdentifier, String scoreDisplay, ScoreDetails scoreDetails, String video) {
        this.workoutRank = workoutRank;
        this.workoutResult = workoutResult;
        this.scoreIdentifier = scoreIdentifier;
        this.scoreDisplay = scoreDisplay;
        this.scoreDetails = scoreDetails;
        this.video = video;
    }

    /**
     * Each set bit of defaultsMask nulls one argument in declaration order: 1 is workoutRank, 2
     * workoutResult, 4 scoreIdentifier, 8 scoreDisplay, 16 scoreDetails and 32 video.
     */
    public /* synthetic */ LegacyScore(String workoutRank, String workoutResult, String scoreIdentifier, String scoreDisplay, ScoreDetails scoreDetails, String video, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? null : workoutRank, (defaultsMask & 2) != 0 ? null : workoutResult, (defaultsMask & 4) != 0 ? null : scoreIdentifier, (defaultsMask & 8) != 0 ? null : scoreDisplay, (defaultsMask & 16) != 0 ? null : scoreDetails, (defaultsMask & 32) != 0 ? null : video);
    }

    /**
     * Mask 63 sets all six bits (1+2+4+8+16+32), so every field starts null whatever arguments are
     * passed alongside it.
     */
    public LegacyScore() {
        this(null, null, null, null, null, null, 63, null);
    }

    /**
     * The nested details object stays null when the JSON omits the scoredetails key.
     */
    public final ScoreDetails getScoreDetails() {
        return this.scoreDetails;
    }

    public final String getScoreDisplay() {
        return this.scoreDisplay;
    }

    public final String getScoreIdentifier() {
        return this.scoreIdentifier;
    }

    public final String getVideo() {
        return this.video;
    }

    public final String getWorkoutRank() {
        return this.workoutRank;
    }

    public final String getWorkoutResult() {
        return this.workoutResult;
    }

    /**
     * None of the setters check their input, so any field can be set back to null after
     * deserialization.
     */
    public final void setScoreDetails(ScoreDetails scoreDetails) {
        this.scoreDetails = scoreDetails;
    }

    public final void setScoreDisplay(String scoreDisplay) {
        this.scoreDisplay = scoreDisplay;
    }

    public final void setScoreIdentifier(String scoreIdentifier) {
        this.scoreIdentifier = scoreIdentifier;
    }

    public final void setVideo(String video) {
        this.video = video;
    }

    public final void setWorkoutRank(String workoutRank) {
        this.workoutRank = workoutRank;
    }

    public final void setWorkoutResult(String workoutResult) {
        this.workoutResult = workoutResult;
    }
}
