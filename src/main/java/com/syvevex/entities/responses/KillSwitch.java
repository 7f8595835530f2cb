package com.syvevex.entities.responses;

import c.k.c.y.b;

import l0.g.b.f;

/**
 * Title and message may be null; minVersion must not be.
 */
public final class KillSwitch {

    @b("apiActive")
    private final boolean apiActive;
    @b("message")
    private final String message;
    @b("minVersion")
    private final String minVersion;
    @b("title")
    private final String title;

    public KillSwitch(boolean apiActive, String title, String message, String minVersion) {
        f.e(minVersion, "minVersion");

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
