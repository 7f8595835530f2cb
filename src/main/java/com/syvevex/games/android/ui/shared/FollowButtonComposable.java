/*
 * Holds a boolean and a Function0. When invoked with a composer, it calls one of four composables
 * chosen by $r8$classId, and each gets the boolean, the callback, the composer and flags built
 * from the constant 1. The default branch is reached by 3 or any value outside 0 to 2, and it
 * calls SplashScreen.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import coil.util._Bitmaps;

import com.syvevex.games.android.ui.splash.SplashScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.CacheControl$Companion;

public final class FollowButtonComposable implements Function2 {
    public final int $r8$classId;
    public final boolean f$0;
    public final Function0 f$1;

    /**
     * The parameter order (changed, classId, onClick, flag) differs from the field order: flag
     * goes into f$0 and onClick into f$1.
     */
    public FollowButtonComposable(int changed, int classId, Function0 onClick, boolean flag) {
        this.$r8$classId = classId;
        this.f$0 = flag;
        this.f$1 = onClick;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int i = this.$r8$classId;
        // The cast happens once, before the switch, so an argument that is not a ComposerImpl
        // fails before any branch runs.
        ComposerImpl composer = (ComposerImpl) composerArg;
        ((Number) changedArg).intValue();
        switch (i) {
            case 0: {
                int updateChangedFlags = Updater.updateChangedFlags(1);
                CacheControl$Companion.FollowButton(this.f$0, this.f$1, composer, updateChangedFlags);
                return unit;
            }
            case 1: {
                int updateChangedFlags = Updater.updateChangedFlags(1);
                _Bitmaps.Content(this.f$0, this.f$1, composer, updateChangedFlags);
                return unit;
            }
            case 2: {
                int updateChangedFlags = Updater.updateChangedFlags(1);
                _Bitmaps.Item(this.f$0, this.f$1, composer, updateChangedFlags);
                return unit;
            }
            default: {
                int updateChangedFlags = Updater.updateChangedFlags(1);
                SplashScreenKt.SplashScreen(this.f$0, this.f$1, composer, updateChangedFlags);
                return unit;
            }
        }
    }
}
