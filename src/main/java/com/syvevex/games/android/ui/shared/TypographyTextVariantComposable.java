/*
 * Captures the arguments for DrawableUtils.BodyText_KiLMDFY, which takes a TypographyV2$Size and a
 * TypographyV2$Variation, and makes the call again when invoked with a composer. The stored
 * changed value is ORed with 1 to form the flags, and the defaults mask is passed through as the
 * last argument.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

import coil.util.DrawableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TypographyTextVariantComposable implements Function2 {
    public final String f$0;
    public final TypographyV2$Size f$1;
    public final Modifier f$2;
    public final TypographyV2$Variation f$3;
    public final boolean f$4;
    public final long f$6;
    public final TextAlign f$7;
    public final int f$8;
    public final int f$9;
    public final int f$10;

    /**
     * Values land in the fields in parameter order, and invoke passes them back in the same order,
     * with the composer and flags inserted before defaults.
     */
    public TypographyTextVariantComposable(String text, TypographyV2$Size size, Modifier modifier, TypographyV2$Variation variation, boolean flag, long color, TextAlign textAlign, int maxLines, int changed, int defaults) {
        this.f$0 = text;
        this.f$1 = size;
        this.f$2 = modifier;
        this.f$3 = variation;
        this.f$4 = flag;
        this.f$6 = color;
        this.f$7 = textAlign;
        this.f$8 = maxLines;
        this.f$9 = changed;
        this.f$10 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        String text = this.f$0;
        TypographyV2$Size size = this.f$1;
        Modifier modifier = this.f$2;
        TypographyV2$Variation variation = this.f$3;
        long color = this.f$6;
        TextAlign textAlign = this.f$7;
        ComposerImpl composer = (ComposerImpl) composerArg;
        ((Number) changedArg).intValue();
        // For example, changed 4 and defaults 16 give updateChangedFlags(5), and 16 is forwarded
        // unchanged.
        DrawableUtils.BodyText_KiLMDFY(text, size, modifier, variation, this.f$4, color, textAlign, this.f$8, composer, Updater.updateChangedFlags(this.f$9 | 1), this.f$10);
        return Unit.INSTANCE;
    }
}
