/*
 * Captures the arguments for two composables, a loading spinner and a button icon, and calls the
 * chosen one again when invoked with a composer. Each branch ORs a stored changed value with 1
 * before Updater.updateChangedFlags. The two constructors put that value in different fields, so
 * each branch reads the field that its own constructor filled.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Modifier;

import coil.size.Dimension;

import com.syvevex.games.android.ui.main_site.workout.MainSiteWorkoutScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LoadingSpinnerComposable implements Function2 {
    public final int $r8$classId;
    /**
     * Serves two roles: in branch 0 it holds the changed value, and in branch 1 it holds the icon
     * passed to ButtonIcon.
     */
    public final int f$2;
    public final boolean f$0;
    public final Object f$1;
    /**
     * Serves two roles: the defaults mask for branch 0, and the changed value for branch 1.
     */
    public final int f$3;

    /**
     * Sets $r8$classId to 1. For example, icon 5 and changed 2 give ButtonIcon(5, flag, onClick,
     * composer, updateChangedFlags(3)).
     */
    public LoadingSpinnerComposable(int icon, int changed, Function0 onClick, boolean flag) {
        this.$r8$classId = 1;
        this.f$2 = icon;
        this.f$0 = flag;
        this.f$1 = onClick;
        this.f$3 = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.$r8$classId) {
            case 0: {
                Modifier modifier = (Modifier) this.f$1;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                // f$2 holds the changed value from the four-argument constructor, and ORing with 1
                // sets its low bit, so 4 becomes 5.
                int updateChangedFlags = Updater.updateChangedFlags(this.f$2 | 1);
                Dimension.LoadingSpinner(this.f$0, modifier, composer, updateChangedFlags, this.f$3);
                return unit;
            }
            default: {
                Function0 onClick = (Function0) this.f$1;
                ComposerImpl composer = (ComposerImpl) composerArg;
                ((Number) changedArg).intValue();
                int updateChangedFlags = Updater.updateChangedFlags(this.f$3 | 1);
                MainSiteWorkoutScreenKt.ButtonIcon(this.f$2, this.f$0, onClick, composer, updateChangedFlags);
                return unit;
            }
        }
    }

    /**
     * Sets $r8$classId to 0 and keeps defaults for the last argument of the LoadingSpinner call.
     */
    public LoadingSpinnerComposable(boolean flag, Modifier modifier, int changed, int defaults) {
        this.$r8$classId = 0;
        this.f$0 = flag;
        this.f$1 = modifier;
        this.f$2 = changed;
        this.f$3 = defaults;
    }
}
