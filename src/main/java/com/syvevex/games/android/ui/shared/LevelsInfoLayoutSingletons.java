/*
 * Holds the composable wrapper around LevelsInfoLayoutComposable's singleton, so callers share one
 * instance.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class LevelsInfoLayoutSingletons {
    /**
     * Built once at class initialization from the shared INSTANCE, with false and the key that
     * also appears in the field name.
     */
    public static final ComposableLambdaImpl _lambda$_1437571127 = new ComposableLambdaImpl(LevelsInfoLayoutComposable.INSTANCE, false, -1437571127);
}
