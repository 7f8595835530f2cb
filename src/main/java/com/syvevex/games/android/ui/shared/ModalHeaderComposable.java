/*
 * Calls one of four composables again, chosen by $r8$classId, and each takes a String, a Function0
 * and the composer. Branches 0, 2 and the default build their flags from the stored f$2 ORed with
 * 1. Branch 1 instead passes f$2 as the first argument of ClickToEditOnlineField and uses the
 * constant 1 for the flags.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import coil.util._Bitmaps;

import com.syvevex.games.android.ui.settings.AccountSettingsScreenKt;
import com.syvevex.games.android.ui.settings.AddressAutoCompleteScreenKt;
import com.syvevex.games.android.ui.settings.EditAthleteProfileScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModalHeaderComposable implements Function2 {
    public final int $r8$classId;
    /**
     * Holds the changed value for branches 0, 2 and the default. For branch 1 it is a separate int
     * argument to the composable.
     */
    public final int f$2;
    public final String f$0;
    public final Function0 f$1;

    /**
     * Always sets $r8$classId to 1, so value reaches ClickToEditOnlineField as its first argument.
     */
    public ModalHeaderComposable(int value, String text, Function0 onClick, int changed) {
        this.$r8$classId = 1;
        this.f$2 = value;
        this.f$0 = text;
        this.f$1 = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        ComposerImpl composer = (ComposerImpl) composerArg;
        // The composer is cast before the switch, so every branch fails at the same point if the
        // argument is not a ComposerImpl.
        switch (i) {
            case 0:
                ((Number) changedArg).intValue();
                // For example, an f$2 of 0 becomes 1 before Updater.updateChangedFlags.
                _Bitmaps.ModalHeader(this.f$0, this.f$1, composer, Updater.updateChangedFlags(this.f$2 | 1));
                return unit;
            case 1:
                ((Number) changedArg).intValue();
                AccountSettingsScreenKt.ClickToEditOnlineField(this.f$2, this.f$0, this.f$1, composer, Updater.updateChangedFlags(1));
                return unit;
            case 2:
                ((Number) changedArg).intValue();
                AddressAutoCompleteScreenKt.ManualBtn(this.f$0, this.f$1, composer, Updater.updateChangedFlags(this.f$2 | 1));
                return unit;
            default:
                ((Number) changedArg).intValue();
                EditAthleteProfileScreenKt.AvatarImage(this.f$0, this.f$1, composer, Updater.updateChangedFlags(this.f$2 | 1));
                return unit;
        }
    }

    /**
     * Stores changed in f$2. With classId 1, that value would reach ClickToEditOnlineField as its
     * int argument rather than as flags.
     */
    public ModalHeaderComposable(String text, Function0 onClick, int changed, int classId) {
        this.$r8$classId = classId;
        this.f$0 = text;
        this.f$1 = onClick;
        this.f$2 = changed;
    }
}
