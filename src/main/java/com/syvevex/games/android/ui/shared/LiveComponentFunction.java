/*
 * A composable function object that picks one of two composable calls by its stored kind and
 * passes its stored long value and the current composer to that call, returning Unit.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import com.syvevex.games.android.ui.competitions.schedule.CompetitionsStageCategoryLayoutKt;

import korlibs.io.net.URL$Companion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LiveComponentFunction implements Function2<ComposerImpl, Integer, Unit> {
    public final int kind;
    public final long value;

    /**
     * The first argument is not stored, so only kind and value decide what is rendered.
     */
    public LiveComponentFunction(int ignored, int kind, long value) {
        this.kind = kind;
        this.value = value;
    }

    // kind 0 renders the live component, any other kind renders a category item time.
    @Override
    public final Unit invoke(ComposerImpl composer, Integer changed) {
        switch (kind) {
            case 0:
                // The composer passed to invoke is forwarded as is, together with a fixed
                // changed-flags value computed by Updater.
                URL$Companion.LiveComponent_rOJDEFc(this.value, composer, Updater.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                CompetitionsStageCategoryLayoutKt.CategoryItemTime(this.value, composer, Updater.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
