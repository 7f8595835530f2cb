/*
 * Wraps a call to NavigationBarLayout as a composable Function2. It captures the state, the
 * selected BottomNavTab and the tab-click callback at construction and passes them on unchanged on
 * every invoke. The composer's own changed argument is ignored, and a recomputed flag value is
 * passed instead. The class id picks a switch branch, but all three branches make the same call,
 * so the id does not change the result.
 */
package com.syvevex.games.android.ui.navigation;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;

import com.syvevex.mobile.consumer.common.ui.routing.BottomNavTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import okhttp3.CertificatePinner$Companion;

/**
 * Instances are immutable once built, and the captured values are final.
 */
public final class NavigationBarLayoutKt$$ExternalSyntheticLambda0 implements Function2 {
    public final int $r8$classId;
    public final State f$0;
    public final BottomNavTab f$1;
    public final Function1 f$2;

    public NavigationBarLayoutKt$$ExternalSyntheticLambda0(State state, BottomNavTab bottomNavTab, Function1 onTabClick,
            int flags, int classId) {
        // The classId is used only to pick a branch in invoke.
        this.$r8$classId = classId;
        this.f$0 = state;
        this.f$1 = bottomNavTab;
        this.f$2 = onTabClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int classId = $r8$classId;
        ComposerImpl composer = (ComposerImpl) composerObject;
        // Every variant recomposes the navigation bar layout
        switch (classId) {
            case 0:
                {
                    // Updater.updateChangedFlags(1) derives the flags from the constant 1 rather
                    // than from changedObject, so NavigationBarLayout gets the same flag value
                    // whatever the caller reported.
                    int updateChangedFlags = Updater.updateChangedFlags(1);
                    // The captured state, tab and callback go through in constructor order,
                    // followed by the composer and the computed flags.
                    CertificatePinner$Companion.NavigationBarLayout(f$0, f$1, f$2, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int updateChangedFlags = Updater.updateChangedFlags(1);
                    CertificatePinner$Companion.NavigationBarLayout(f$0, f$1, f$2, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            // Any id other than 0 or 1 lands here, with the same effect as the two explicit cases.
            default:
                {
                    int updateChangedFlags = Updater.updateChangedFlags(1);
                    CertificatePinner$Companion.NavigationBarLayout(f$0, f$1, f$2, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
