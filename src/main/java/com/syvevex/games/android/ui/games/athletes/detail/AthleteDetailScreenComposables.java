/*
 * Holds one shared ComposableLambdaImpl around AthleteDetailScreenLambda.INSTANCE. It is built
 * once, at class initialization, so every caller reuses the same wrapper.
 */
package com.syvevex.games.android.ui.games.athletes.detail;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class AthleteDetailScreenComposables {
    public static final ComposableLambdaImpl athleteDetailScreenLambda;

    static {
        athleteDetailScreenLambda = new ComposableLambdaImpl(AthleteDetailScreenLambda.INSTANCE, false, -1759431947);
    }
}
