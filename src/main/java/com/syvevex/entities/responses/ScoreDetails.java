/*
 * Holds the detail block of a score as read by Gson: an int time plus optional breakdown, judge
 * and affiliate strings.
 */
package com.syvevex.entities.responses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScoreDetails {

    @SerializedName("affiliate")
    private final String affiliate;
    @SerializedName("breakdown")
    private final String breakdown;
    @SerializedName("judge")
    private final String judge;
    @SerializedName("time")
    private final int time;

    public ScoreDetails(int time, String breakdown, String judge, String affiliate) {
        this.time = time;
        this.breakdown = breakdown;
        this.judge = judge;
        this.affiliate = affiliate;
    }

    /**
     * Bit 1 resets time to 0, and bits 2, 4 and 8 null breakdown, judge and affiliate in turn.
     */
    public /* synthetic */ ScoreDetails(int time, String breakdown, String judge, String affiliate, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0 : time, (defaultsMask & 2) != 0 ? null : breakdown, (defaultsMask & 4) != 0 ? null : judge, (defaultsMask & 8) != 0 ? null : affiliate);
    }

    /**
     * Mask 15 sets all four bits, so time starts at 0 and the three strings at null. Gson can call
     * this constructor and then fill the fields, leaving time at 0 when the JSON omits it.
     */
    public ScoreDetails() {
        this(0, null, null, null, 15, null);
    }

    public final String getAffiliate() {
        return this.affiliate;
    }

    public final String getBreakdown() {
        return this.breakdown;
    }

    public final String getJudge() {
        return this.judge;
    }

    public final int getTime() {
        return this.time;
    }
}
