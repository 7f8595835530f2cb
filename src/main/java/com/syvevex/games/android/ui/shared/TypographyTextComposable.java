/*
 * Captures the arguments of DrawableUtils.TypographyText_9RxBLR4 and, when invoked with a
 * composer, calls it again with them and returns Unit. The flags come from the stored changed
 * value ORed with 1, and no defaults mask is stored or passed.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

import coil.util.DrawableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TypographyTextComposable implements Function2 {
    public final String f$0;
    public final TypographyV2 f$1;
    public final Modifier f$2;
    public final long f$3;
    public final TextAlign f$4;
    public final int f$6;
    public final int f$7;
    public final boolean f$8;
    public final int f$9;

    /**
     * All nine values are forwarded in constructor order. maxLines and overflow are both int, so
     * swapping them still compiles.
     */
    public TypographyTextComposable(String text, TypographyV2 typographyV2, Modifier modifier, long color, TextAlign textAlign, int maxLines, int overflow, boolean flag, int changed) {
        this.f$0 = text;
        this.f$1 = typographyV2;
        this.f$2 = modifier;
        this.f$3 = color;
        this.f$4 = textAlign;
        this.f$6 = maxLines;
        this.f$7 = overflow;
        this.f$8 = flag;
        this.f$9 = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.f$0;
        TypographyV2 typographyV2 = this.f$1;
        Modifier modifier = this.f$2;
        long color = this.f$3;
        TextAlign textAlign = this.f$4;
        ComposerImpl composer = (ComposerImpl) composerArg;
        ((Number) changedArg).intValue();
        // For example, changed 0 yields updateChangedFlags(1), and changed 8 yields
        // updateChangedFlags(9).
        int updateChangedFlags = Updater.updateChangedFlags(this.f$9 | 1);
        DrawableUtils.TypographyText_9RxBLR4(text, typographyV2, modifier, color, textAlign, this.f$6, this.f$7, this.f$8, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
