/*
 * Holds one shared ComposableLambdaImpl around GamesFiltersLambda.INSTANCE, created once when the
 * class initializes.
 */
package com.syvevex.games.android.ui.games.filters;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class GamesFiltersComposables {
    public static final ComposableLambdaImpl gamesFiltersLambda;

    static {
        gamesFiltersLambda = new ComposableLambdaImpl(GamesFiltersLambda.INSTANCE, false, -861335125);
    }
}
