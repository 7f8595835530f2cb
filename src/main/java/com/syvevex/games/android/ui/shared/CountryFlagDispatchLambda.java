/*
 * Restarts one of two composables from captured arguments. Id 0 calls
 * _GifUtils.CountryFlag_djqs_MU, and id 1 or any other id calls
 * CompetitionsPartnerSectionKt.MultipleGrid_djqs_MU. Both constructors store two floats in
 * $widthDp and $heightDp. They also share the Object slots $modifier and $onIconClick, which hold
 * different types for each id and are recast in invoke.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil.util._GifUtils;

import com.syvevex.games.android.ui.competitions.CompetitionsPartnerSectionKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CountryFlagDispatchLambda implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ float $heightDp;
    public final /* synthetic */ Object $modifier;
    public final /* synthetic */ int $scale;
    public final /* synthetic */ float $widthDp;
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ Object $onIconClick;

    public /* synthetic */ CountryFlagDispatchLambda(String str, float f, float f2, Modifier modifier, int i, int i2) {
        this.$r8$classId = 0;
        // For id 0 the String goes into $modifier and the Modifier into $onIconClick. invoke casts
        // them back in the same arrangement.
        this.$modifier = str;
        this.$widthDp = f;
        this.$heightDp = f2;
        this.$onIconClick = modifier;
        this.$$changed = i;
        this.$scale = i2;
    }

    /**
     * For id 1, $$changed is a plain int argument to MultipleGrid_djqs_MU and the changed mask
     * comes from $scale. This is the reverse of id 0, where $$changed is the mask and $scale is
     * the trailing int.
     */
    public /* synthetic */ CountryFlagDispatchLambda(int i, float f, float f2, List list, Function1 function1, int i2) {
        this.$r8$classId = 1;
        this.$$changed = i;
        this.$widthDp = f;
        this.$heightDp = f2;
        this.$modifier = list;
        this.$onIconClick = function1;
        this.$scale = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                _GifUtils.CountryFlag_djqs_MU((String) this.$modifier, this.$widthDp, this.$heightDp, (Modifier) this.$onIconClick, composer, Updater.updateChangedFlags(this.$$changed | 1), this.$scale);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                CompetitionsPartnerSectionKt.MultipleGrid_djqs_MU(this.$$changed, this.$widthDp, this.$heightDp, (List) this.$modifier, (Function1) this.$onIconClick, composer2, Updater.updateChangedFlags(this.$scale | 1));
                return Unit.INSTANCE;
        }
    }
}
