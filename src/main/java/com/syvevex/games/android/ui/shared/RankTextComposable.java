/*
 * Captures every argument of TextKt.RankText_hvVYNkw and, when invoked with a composer, calls it
 * again with the same values. The flags are derived from the stored changed value ORed with 1, and
 * defaults is passed through untouched. There is no $r8$classId, so each instance always targets
 * this one composable.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

import io.ktor.util.TextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.Handshake$Companion;

public final class RankTextComposable implements Function2 {
    public final String f$0;
    public final Handshake$Companion f$2;
    public final Handshake$Companion f$3;
    public final Modifier f$4;
    public final Modifier f$5;
    public final TextAlign f$6;
    public final int f$7;
    public final int f$8;

    /**
     * color and topColor share the type Handshake$Companion, and modifier and alignment share the
     * type Modifier. Swapping two arguments of the same type still compiles but changes what is
     * drawn.
     */
    public RankTextComposable(String text, Handshake$Companion color, Handshake$Companion topColor, Modifier modifier, Modifier alignment, TextAlign textAlign, int changed, int defaults) {
        this.f$0 = text;
        this.f$2 = color;
        this.f$3 = topColor;
        this.f$4 = modifier;
        this.f$5 = alignment;
        this.f$6 = textAlign;
        this.f$7 = changed;
        this.f$8 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.f$0;
        Handshake$Companion color = this.f$2;
        Handshake$Companion topColor = this.f$3;
        Modifier modifier = this.f$4;
        Modifier alignment = this.f$5;
        TextAlign textAlign = this.f$6;
        ComposerImpl composer = (ComposerImpl) composerArg;
        ((Number) changedArg).intValue();
        // For example, changed 6 becomes 7 after the OR, and the defaults value in f$8 is
        // forwarded as the final argument.
        TextKt.RankText_hvVYNkw(text, color, topColor, modifier, alignment, textAlign, composer, Updater.updateChangedFlags(this.f$7 | 1), this.f$8);
        return Unit.INSTANCE;
    }
}
