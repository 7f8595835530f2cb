/*
 * Holds two composable lambdas, built at class load by wrapping variants 2 and 3 of the empty-box
 * lambda class, each with false and the number that names its field.
 */
package com.syvevex.games.android.ui.settings;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$EditAthleteProfileScreenKt {
    public static final ComposableLambdaImpl _lambda$_1753237219;
    public static final ComposableLambdaImpl lambda$1926557987;

    static {
        ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 content = ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1.INSTANCE$2;
        _lambda$_1753237219 = new ComposableLambdaImpl(content, false, -1753237219);
        // This number is positive, so its field name has no underscore before the digits, unlike
        // the negative one above.
        ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1 content2 = ComposableSingletons$EditAddressScreenKt$lambda$_459353463$1.INSTANCE$3;
        lambda$1926557987 = new ComposableLambdaImpl(content2, false, 1926557987);
    }
}
