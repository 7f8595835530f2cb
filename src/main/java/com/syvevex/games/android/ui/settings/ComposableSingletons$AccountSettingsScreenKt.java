/*
 * Holds one composable lambda, built once at class load by wrapping variant 1 of the empty-box
 * lambda class, with false and the number that also names the field.
 */
package com.syvevex.games.android.ui.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$AccountSettingsScreenKt {
    public static final ComposableLambdaImpl _lambda$_1306211099;

    static {
        ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 content = ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1.INSTANCE$1;
        _lambda$_1306211099 = new ComposableLambdaImpl(content, false, -1306211099);
    }
}
