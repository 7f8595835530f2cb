/*
 * Builds the Koin module androidModule once, when the class loads, by running the definitions
 * lambda created with argument 12 against a new empty Module.
 */
package com.syvevex.mobile.consumer.common;

import com.syvevex.games.android.util.UtilsKt$$ExternalSyntheticLambda1;

public abstract class AndroidModuleKt {
    public static final org.koin.core.module.Module androidModule;

    static {
        UtilsKt$$ExternalSyntheticLambda1 definitions = new UtilsKt$$ExternalSyntheticLambda1(12);
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        definitions.invoke(module);
        androidModule = module;
    }
}
