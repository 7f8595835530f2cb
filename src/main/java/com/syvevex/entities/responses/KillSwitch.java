/*
 * Holds the switch settings that Gson reads: whether the API is active, an optional title and
 * message, and a minVersion string.
 */
package com.syvevex.entities.responses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class KillSwitch {

    @SerializedName("apiActive")
    private final boolean apiActive;
    @SerializedName("message")
    private final String message;
    @SerializedName("minVersion")
    private final String minVersion;
    @SerializedName("title")
    private final String title;

    /**
     * Only minVersion is checked for null here, so title and message may be null on direct
     * construction.
     */
    public KillSwitch(boolean apiActive, String title, String message, String minVersion) {
        Intrinsics.checkNotNullParameter(minVersion, "minVersion");

        this.apiActive = apiActive;
        this.title = title;
        this.message = message;
        this.minVersion = minVersion;
    }

    public final boolean getApiActive() {
        return this.apiActive;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getMinVersion() {
        return this.minVersion;
    }

    public final String getTitle() {
        return this.title;
    }
}
