/*
 * An abstract type whose only member is a static companion instance created when the class loads.
 */
package com.syvevex.games.android.util.analytics;

public abstract class SegmentHelper {
    public static final SegmentHelper$Companion Companion = new SegmentHelper$Companion();
}
