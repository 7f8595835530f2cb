/*
 * Restarts CursorUtil.FieldLabel with its captured text, int alignment value, changed mask and
 * default mask when Compose recomposes that scope.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.room.util.CursorUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FieldLabelLambda implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ int $$default;
    public final /* synthetic */ String $text;
    public final /* synthetic */ int $textAlign;

    public /* synthetic */ FieldLabelLambda(String str, int i, int i2, int i3) {
        this.$text = str;
        this.$textAlign = i;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // Only $$changed gets its low bit set before updateChangedFlags; for example, 0 becomes 1.
        // $$default is passed unchanged.
        CursorUtil.FieldLabel(this.$text, this.$textAlign, composer, Updater.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
