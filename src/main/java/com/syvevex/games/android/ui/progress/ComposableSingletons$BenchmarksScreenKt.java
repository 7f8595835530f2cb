/*
 * Holds the single shared ComposableLambdaImpl wrapping the benchmarks screen's empty-box lambda.
 */
package com.syvevex.games.android.ui.progress;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$BenchmarksScreenKt {
    /**
     * The number passed matches the one in the field name and identifies this lambda's composition
     * group.
     */
    public static final ComposableLambdaImpl lambda$1568255060 = new ComposableLambdaImpl(ComposableSingletons$BenchmarksScreenKt$lambda$1568255060$1.INSTANCE,
            false, 1568255060);
}
