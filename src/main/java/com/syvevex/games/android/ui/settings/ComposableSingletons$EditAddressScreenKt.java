/*
 * Holds one composable lambda, built at class load by wrapping variant 0 of the empty-box lambda
 * class, with false and the number named in the field.
 */
package com.syvevex.games.android.ui.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$EditAddressScreenKt {
    public static final ComposableLambdaImpl _lambda$_459353463;

    static {
        ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 content = ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1.INSTANCE;
        _lambda$_459353463 = new ComposableLambdaImpl(content, false, -459353463);
    }
}
