/*
 * Immutable pair of long color values, one for the enabled state and one for the disabled state.
 */
package com.syvevex.games.android.ui.shared;

public final class OnOffColor {
    public final long disableColor;
    public final long enableColor;

    public OnOffColor(long enableColor, long disableColor) {
        this.enableColor = enableColor;
        this.disableColor = disableColor;
    }
}
