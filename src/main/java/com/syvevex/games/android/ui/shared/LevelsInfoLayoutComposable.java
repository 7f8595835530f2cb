/*
 * Provides a content-free composable body as a shared singleton that emits nothing.
 */
package com.syvevex.games.android.ui.shared;

import androidx.compose.runtime.ComposerImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LevelsInfoLayoutComposable implements Function2 {
    public static final LevelsInfoLayoutComposable INSTANCE = new LevelsInfoLayoutComposable();

    public LevelsInfoLayoutComposable() {
    }

    // Empty composable content: only skips when nothing changed.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        // With changed bits of 2 and a skipping composer it calls skipToGroupEnd; in every other
        // case it returns without touching the composer.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
