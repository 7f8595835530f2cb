/*
 * Builds the apiModule Koin module once, when the class is initialized, by running a declarations
 * function against a new empty Module and then publishing it.
 */
package com.syvevex.mobile.consumer.common.network.api;

import com.syvevex.games.android.util.UtilsKt$$ExternalSyntheticLambda1;

import org.koin.core.module.Module;

public abstract class ApiModuleKt {
    public static final Module apiModule;

    static {
        // Fills the module with the API definitions.
        UtilsKt$$ExternalSyntheticLambda1 declarations = new UtilsKt$$ExternalSyntheticLambda1(28);
        Module module = new Module();
        declarations.invoke(module);
        apiModule = module;
    }
}
