/*
 * Restarts either Options$Companion.ErrorLayout_T042LqI or DrawableUtils.HeaderText_up1_GEc,
 * picked by $typographyVersion. The five-argument constructor sets that field to 0 and the
 * six-argument one sets it to 1. Both share the $modifier String, the $textWrap Modifier and the
 * long $$changed. $textVariant holds a BoxScope for version 0 and a TypographyV2$Variation for
 * version 1, and invoke casts it accordingly.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil.util.DrawableUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okio.Options$Companion;

public final class ErrorLayoutLambda implements Function2 {
    public final /* synthetic */ long $$changed;
    public final /* synthetic */ Object $textVariant;
    public final /* synthetic */ Modifier $textWrap;
    public final /* synthetic */ int $typographyVersion;
    public final /* synthetic */ int $variant;
    public final /* synthetic */ String $modifier;

    public /* synthetic */ ErrorLayoutLambda(String str, Modifier modifier, TypographyV2$Variation typographyV2$Variation, long j, int i, int i2) {
        this.$typographyVersion = 1;
        // Reading the static XS field forces TypographyV2$Size to be initialized before
        // construction finishes.
        TypographyV2$Size.XS.getClass();
        this.$modifier = str;
        this.$textWrap = modifier;
        this.$textVariant = typographyV2$Variation;
        this.$$changed = j;
        this.$variant = i;
    }

    public ErrorLayoutLambda(BoxScope boxScope, String str, long j, Modifier modifier, int i) {
        this.$typographyVersion = 0;
        this.$textVariant = boxScope;
        this.$modifier = str;
        this.$$changed = j;
        this.$textWrap = modifier;
        this.$variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$typographyVersion) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                Object obj3 = this.$textVariant;
                BoxScope boxScope = (BoxScope) obj3;
                int i = this.$variant;
                // For version 0, $variant supplies the changed mask with its low bit set; for
                // example, 4 becomes 5 before updateChangedFlags.
                int updateChangedFlags = Updater.updateChangedFlags(i | 1);
                Options$Companion.ErrorLayout_T042LqI(boxScope, this.$modifier, this.$$changed, this.$textWrap, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // For version 1 the mask is a fixed constant run through updateChangedFlags, and
                // $variant goes to HeaderText as an ordinary int.
                DrawableUtils.HeaderText_up1_GEc(this.$modifier, this.$textWrap, (TypographyV2$Variation) this.$textVariant, this.$$changed, this.$variant, composer2, Updater.updateChangedFlags(1576369));
                return Unit.INSTANCE;
        }
    }
}
