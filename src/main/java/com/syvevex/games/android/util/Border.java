/*
 * An immutable value for a stroke: a width in Dp and a packed Compose color. Equality, hashing and
 * text are built from both values plus a fixed butt cap that has no field of its own.
 */
package com.syvevex.games.android.util;

import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.unit.Dp;

public final class Border {
    public final float strokeWidth;
    public final long color;

    public Border(float strokeWidth, long color) {
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj instanceof Border) {
            Border other = (Border) obj;
            // Width is compared with Dp equality and color with Compose color equality, so two
            // borders are equal only when both match.
            return Dp.equals_impl0(this.strokeWidth, other.strokeWidth) &&
                    Color.equals_impl0(this.color, other.color);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // The hash is seeded with the width's float hash times 31, and the helper call then folds
        // in the color.
        int result = Float.hashCode(this.strokeWidth) * 31;
        int colorHash = Anchor$$ExternalSyntheticOutline0.m(result, 31, this.color);
        // The stroke cap is always butt, whose hash is 0.
        return Integer.hashCode(0) + colorHash;
    }

    @Override
    public final String toString() {
        return "Border(strokeWidth=" + Dp.toString_impl(this.strokeWidth) +
                ", color=" + Color.toString_impl(this.color) +
                ", cap=" + "Butt" + ")";
    }
}
