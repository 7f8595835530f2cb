/*
 * Empty holder that the media overrides class exposes as its static Companion.
 */
package com.syvevex.mobile.consumer.common.data.models;

public final class CompetitionMediaOverrides$Companion {
}
