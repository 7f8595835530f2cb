/*
 * Wraps a composable call as a two-argument function that Compose calls with a composer and
 * changed flags. The id chosen by the constructor picks the target. Id 0 calls
 * Trace.ProgressTilesLayout with count and items. Id 1 calls StringExtKt.WorkoutMetaData with
 * items and treats count as the caller's changed flags.
 */
package com.syvevex.games.android.ui.home.layouts;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.tracing.Trace;

import java.util.List;

import korlibs.io.util.StringExtKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ProgressTilesLayoutLambda implements Function2 {
    public final int $r8$classId;
    public final int count;
    public final List items;

    /**
     * Sets id 0; the second int argument is not stored.
     */
    public ProgressTilesLayoutLambda(int count, int ignored, List items) {
        this.$r8$classId = 0;
        this.count = count;
        this.items = items;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        switch (this.$r8$classId) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                ((Integer) changed).getClass();
                // Id 0 always passes the fixed value 7 to updateChangedFlags, not any stored
                // flags.
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(7);
                Trace.ProgressTilesLayout(this.count, this.items, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;
            }
            default: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                ((Integer) changed).intValue();
                // ORing in 1 sets the lowest flag bit, so a count of 6 becomes 7 before
                // updateChangedFlags runs.
                int updateChangedFlags = AnchoredGroupPath.updateChangedFlags(this.count | 1);
                StringExtKt.WorkoutMetaData(this.items, composerImpl, updateChangedFlags);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets id 1; here count carries the flags that the default branch passes on.
     */
    public ProgressTilesLayoutLambda(int count, List items) {
        this.$r8$classId = 1;
        this.items = items;
        this.count = count;
    }
}
