/*
 * An empty holder type with no fields or methods, used only as a shared instance.
 */
package com.syvevex.games.android.util.analytics;

public final class SegmentHelper$Companion {
}
