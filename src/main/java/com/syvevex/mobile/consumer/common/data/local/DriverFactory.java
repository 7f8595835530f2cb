package com.syvevex.mobile.consumer.common.data.local;

import android.content.Context;

/**
 * Holds a context and nothing more.
 */
public final class DriverFactory {
    public final Context context;

    public DriverFactory(Context context) {
        this.context = context;
    }
}
