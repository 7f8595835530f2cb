package com.syvevex.mobile.consumer.common.data.local;

import com.google.android.gms.tasks.zzs;

/**
 * A single shared adapter, created when the class loads.
 */
public abstract class AdaptersKt {
    public static final zzs dateTimeAdapter;

    static {
        dateTimeAdapter = new zzs(4);
    }
}
