/*
 * Defines the Koin module for the common managers. The module is built once, in the static
 * initializer when the class is first loaded, and is published through commonManagerModule.
 */
package com.syvevex.mobile.consumer.common.manager;

import com.syvevex.mobile.consumer.common.domain.DomainModuleKt$$ExternalSyntheticLambda7;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;

public abstract class ManagerModuleKt {
    public static final org.koin.core.module.Module commonManagerModule;

    static {
        // Registers AuthManager as a singleton in the root scope
        org.koin.core.module.Module module = new org.koin.core.module.Module();
        // This factory object is what produces the instance when Koin first needs one.
        DomainModuleKt$$ExternalSyntheticLambda7 factory = new DomainModuleKt$$ExternalSyntheticLambda7(28);
        StringQualifier rootScopeQualifier = ScopeRegistry.rootScopeQualifier;
        Kind kind = Kind.Singleton;
        EmptyList secondaryTypes = EmptyList.INSTANCE;
        // The definition is keyed by AuthManager's class, with a null qualifier and no secondary
        // types, so it resolves only when AuthManager itself is requested.
        BeanDefinition definition = new BeanDefinition(rootScopeQualifier,
                Reflection.getOrCreateKotlinClass(AuthManager.class), null, factory, kind, secondaryTypes);
        // SingleInstanceFactory creates the instance on the first request and returns that same
        // instance afterwards. indexPrimaryType registers it under the primary type only.
        module.indexPrimaryType(new SingleInstanceFactory(definition));
        Unit unit = Unit.INSTANCE;
        commonManagerModule = module;
    }
}
