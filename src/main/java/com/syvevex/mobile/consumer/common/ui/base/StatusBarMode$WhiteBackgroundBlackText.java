/*
 * Singleton status bar mode for a white background with black text; equals accepts any instance of
 * this class, and hashCode returns one fixed constant so equal values always hash alike.
 */
package com.syvevex.mobile.consumer.common.ui.base;

import okhttp3.Handshake$Companion;

public final class StatusBarMode$WhiteBackgroundBlackText extends Handshake$Companion {

    public static final StatusBarMode$WhiteBackgroundBlackText INSTANCE = new StatusBarMode$WhiteBackgroundBlackText();

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StatusBarMode$WhiteBackgroundBlackText)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return -1643112823;
    }

    @Override
    public String toString() {
        return "WhiteBackgroundBlackText";
    }

}
