/*
 * Composable body that draws nothing. When nothing changed, it lets the composer skip its group,
 * and it returns Unit in every case.
 */
package com.syvevex.games.android.ui.games.athletes.detail;

import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AthleteDetailScreenLambda implements Function2 {
    public static final AthleteDetailScreenLambda INSTANCE;

    static {
        INSTANCE = new AthleteDetailScreenLambda();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // Skipping needs both conditions: the low two changed bits must equal 2 and the composer
        // must report skipping. Otherwise the empty body simply runs.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
