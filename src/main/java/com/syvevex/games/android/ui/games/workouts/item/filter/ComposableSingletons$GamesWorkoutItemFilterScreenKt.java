/*
 * Holds the one shared ComposableLambdaImpl that wraps the workout filter screen's empty-box
 * lambda.
 */
package com.syvevex.games.android.ui.games.workouts.item.filter;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$GamesWorkoutItemFilterScreenKt {
    /**
     * The numeric argument matches the number in the field and class names, and it ties this
     * lambda to its composition group.
     */
    public static final ComposableLambdaImpl _lambda$_80588116 = new ComposableLambdaImpl(ComposableSingletons$GamesWorkoutItemFilterScreenKt$lambda$_80588116$1.INSTANCE,
            false, -80588116);
}
