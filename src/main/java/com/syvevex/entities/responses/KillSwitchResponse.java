/*
 * Wraps the KillSwitch settings that Gson reads from the JSON key "Android", with a capital A, and
 * requires them on direct construction.
 */
package com.syvevex.entities.responses;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class KillSwitchResponse {

    @SerializedName("Android")
    private final KillSwitch android;

    public KillSwitchResponse(KillSwitch android) {
        Intrinsics.checkNotNullParameter(android, "android");
        this.android = android;
    }

    public final KillSwitch getAndroid() {
        return this.android;
    }
}
