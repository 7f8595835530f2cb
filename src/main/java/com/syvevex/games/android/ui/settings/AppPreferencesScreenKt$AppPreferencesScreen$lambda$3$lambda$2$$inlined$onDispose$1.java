/*
 * Supplies a Compose DisposableEffect result whose dispose step does nothing when the effect
 * leaves.
 */
package com.syvevex.games.android.ui.settings;

import androidx.compose.runtime.DisposableEffectResult;

public final class AppPreferencesScreenKt$AppPreferencesScreen$lambda$3$lambda$2$$inlined$onDispose$1 implements DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
