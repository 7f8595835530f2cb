/*
 * Secondary button style that holds only a foreground colour pair, passed in directly or chosen
 * from an int variant.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import io.ktor.util.ByteChannelsKt;

import okio.internal.EocdRecord;

public final class ButtonStyle$Secondary$Black extends ByteChannelsKt {
    public final EocdRecord foreground;

    public ButtonStyle$Secondary$Black(EocdRecord foreground) {
        this.foreground = foreground;
    }

    @Override
    public final EocdRecord getForeground() {
        return foreground;
    }

    // 1 selects a white foreground; any other value a dark one.
    public ButtonStyle$Secondary$Black(int variant) {
        // Both choices share #8E8E93 as the second colour of the pair. Only the first colour
        // differs: white for 1, #181818 for anything else, so 0 or 2 give the dark pair.
        this(variant == 1
                ? new EocdRecord(Color.White, ColorKt.Color(android.graphics.Color.parseColor("#8E8E93")))
                : new EocdRecord(ColorKt.Color(android.graphics.Color.parseColor("#181818")), ColorKt.Color(android.graphics.Color.parseColor("#8E8E93"))));
    }
}
