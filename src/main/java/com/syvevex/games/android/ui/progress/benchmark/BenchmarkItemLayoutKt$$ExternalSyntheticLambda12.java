/*
 * Wraps a call to BenchmarkPercentile as a composable Function2, passing the percentile captured
 * at construction together with flags computed from the constant 1.
 */
package com.syvevex.games.android.ui.progress.benchmark;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.Updater;

import io.ktor.util.ByteChannelsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BenchmarkItemLayoutKt$$ExternalSyntheticLambda12 implements Function2 {
    public final int f$0;

    public BenchmarkItemLayoutKt$$ExternalSyntheticLambda12(int percentile, int flags) {
        this.f$0 = percentile;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;
        // The flags come from the constant 1, not from changedObject, so every call passes the
        // same value.
        int updateChangedFlags = Updater.updateChangedFlags(1);
        ByteChannelsKt.BenchmarkPercentile(f$0, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
