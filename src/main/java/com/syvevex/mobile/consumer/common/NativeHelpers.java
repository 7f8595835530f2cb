/*
 * A process-wide holder. Its instance is created when the class loads, and amplitudeHelper stays
 * null until some caller assigns it.
 */
package com.syvevex.mobile.consumer.common;

import com.syvevex.games.android.util.analytics.AndroidAmplitudeHelper;

public final class NativeHelpers {
    public static final NativeHelpers$Companion Companion = new NativeHelpers$Companion();

    public static final NativeHelpers instance = new NativeHelpers();

    public AndroidAmplitudeHelper amplitudeHelper;
}
