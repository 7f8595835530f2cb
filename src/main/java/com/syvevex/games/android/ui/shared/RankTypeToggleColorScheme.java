/*
 * An immutable pair of packed color longs, one for the selected state and one for the unselected
 * state, with equals, hashCode and toString based on the values.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.ui.graphics.Color;
import androidx.fragment.app.Fragment$$ExternalSyntheticOutline0;

public final class RankTypeToggleColorScheme {
    public final long selectedColor;
    public final long unselectedColor;

    public RankTypeToggleColorScheme(long selectedColor, long unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RankTypeToggleColorScheme)) {
            return false;
        }
        RankTypeToggleColorScheme rankTypeToggleColorScheme = (RankTypeToggleColorScheme) other;
        // Color.equals_impl0 compares the packed longs, which is consistent with hashCode, since
        // that hashes the same raw long values.
        return Color.equals_impl0(this.selectedColor, rankTypeToggleColorScheme.selectedColor) && Color.equals_impl0(this.unselectedColor, rankTypeToggleColorScheme.unselectedColor);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the selected hash plus the unselected hash, so swapping the two colors
        // generally changes the result.
        return Long.hashCode(this.unselectedColor) + (Long.hashCode(this.selectedColor) * 31);
    }

    @Override
    public final String toString() {
        // Formats each long through Color.toString_impl, so the output shows the color form rather
        // than the raw number.
        return Fragment$$ExternalSyntheticOutline0.m("RankTypeToggleColorScheme(selectedColor=", Color.toString_impl(this.selectedColor), ", unselectedColor=", Color.toString_impl(this.unselectedColor), ")");
    }
}
