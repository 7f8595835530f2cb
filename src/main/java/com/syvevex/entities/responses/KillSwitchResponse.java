package com.syvevex.entities.responses;

import c.k.c.y.b;

import l0.g.b.f;

public final class KillSwitchResponse {

    /**
     * Only the "Android" entry of the response is read.
     */
    @b("Android")
    private final KillSwitch android;

    public KillSwitchResponse(KillSwitch android) {
        f.e(android, "android");
        this.android = android;
    }

    public final KillSwitch getAndroid() {
        return this.android;
    }
}
