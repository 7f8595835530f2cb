/*
 * Re-invokes BitsKt.CFText_dtnedNo with the twelve values captured at construction, so Compose can
 * restart that text composable on the composer it is given. The constructor stores each argument
 * in a final field. invoke receives a ComposerImpl and a number and passes every field through
 * unchanged, with two exceptions: the $retry mask gets its low bit set and goes through
 * Updater.updateChangedFlags, and $$default is passed exactly as given.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.TextAlign;

import korlibs.memory.BitsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import okhttp3.Handshake$Companion;

public final class CFTextContentLambda implements Function2 {
    public final /* synthetic */ Alignment $alignment;
    public final /* synthetic */ int $color;
    public final /* synthetic */ boolean $enabled;
    public final /* synthetic */ int $maxLines;
    public final /* synthetic */ Modifier $modifier;
    public final /* synthetic */ int $retry;
    public final /* synthetic */ boolean $softWrap;
    public final /* synthetic */ TextAlign $textAlign;
    public final /* synthetic */ Modifier $textModifier;
    public final /* synthetic */ String $text;
    public final /* synthetic */ Handshake$Companion $versionCodeId;
    public final /* synthetic */ int $$default;

    public /* synthetic */ CFTextContentLambda(String str, Handshake$Companion handshake$Companion, Modifier modifier, Modifier modifier2, TextAlign textAlign, boolean z, int i, Alignment alignment, int i2, boolean z2, int i3, int i4) {
        this.$text = str;
        this.$versionCodeId = handshake$Companion;
        this.$modifier = modifier;
        this.$textModifier = modifier2;
        this.$textAlign = textAlign;
        this.$softWrap = z;
        this.$maxLines = i;
        this.$alignment = alignment;
        this.$color = i2;
        this.$enabled = z2;
        this.$retry = i3;
        this.$$default = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // The call takes its changed mask from $retry rather than from obj2. With $retry = 0 the
        // value handed to updateChangedFlags is 1, and with $retry = 6 it is 7.
        BitsKt.CFText_dtnedNo(this.$text, this.$versionCodeId, this.$modifier, this.$textModifier, this.$textAlign, this.$softWrap, this.$maxLines, this.$alignment, this.$color, this.$enabled, composer, Updater.updateChangedFlags(this.$retry | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
