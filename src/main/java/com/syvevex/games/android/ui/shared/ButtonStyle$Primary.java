/*
 * Base primary button style that holds a background colour pair and a foreground colour pair, both
 * fixed at construction. getForeground returns the foreground pair, overriding the style base
 * class.
 */
package com.syvevex.games.android.ui.shared;

import io.ktor.util.ByteChannelsKt;

import okio.internal.EocdRecord;

public class ButtonStyle$Primary extends ByteChannelsKt {
    public final EocdRecord background;
    public final EocdRecord foreground;

    public ButtonStyle$Primary(EocdRecord background, EocdRecord foreground) {
        this.background = background;
        this.foreground = foreground;
    }

    @Override
    public final EocdRecord getForeground() {
        return foreground;
    }
}
