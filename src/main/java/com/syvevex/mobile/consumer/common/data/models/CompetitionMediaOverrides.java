/*
 * Wraps a map of media overrides as a value type whose equality, hash and text come from that map
 * alone.
 */
package com.syvevex.mobile.consumer.common.data.models;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompetitionMediaOverrides {
    public static final CompetitionMediaOverrides$Companion Companion = new CompetitionMediaOverrides$Companion();
    public final Map media;

    /**
     * Taking a LinkedHashMap keeps insertion order for iteration and for toString.
     */
    public CompetitionMediaOverrides(LinkedHashMap media) {
        this.media = media;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CompetitionMediaOverrides)) {
            return false;
        }
        // Map equality ignores order, so the same entries inserted in different orders compare
        // equal even though their text differs.
        return Intrinsics.areEqual(this.media, ((CompetitionMediaOverrides) other).media);
    }

    @Override
    public final int hashCode() {
        return this.media.hashCode();
    }

    @Override
    public final String toString() {
        Map map = this.media;
        StringBuilder sb = new StringBuilder();
        sb.append("CompetitionMediaOverrides(media=");
        sb.append(map);
        sb.append(")");
        return sb.toString();
    }
}
