/*
 * Base for repositories that resolve cloud tools and a settings delegate from Koin's global
 * container, each lazily on first read and at most once.
 */
package com.syvevex.mobile.consumer.common.data.repositories;

import com.syvevex.mobile.consumer.common.CloudTools;
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

public abstract class BaseRepository implements KoinComponent {
    public final Lazy cloudTools$delegate;
    public final Lazy settingsDelegate$delegate;

    /**
     * Static accessor that reads the lazy settings delegate, resolving it on the first call.
     */
    public static final SettingsDelegate _access$getSettingsDelegate(BaseRepository repository) {
        return (SettingsDelegate) repository.settingsDelegate$delegate.getValue();
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Construction does not touch Koin; Koin must be started before either lazy value is first
     * read, and the synchronized mode lets concurrent first reads share one resolution.
     */
    public BaseRepository() {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.cloudTools$delegate = LazyKt.lazy(lazyThreadSafetyMode, () -> getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(CloudTools.class), null, null));
        this.settingsDelegate$delegate = LazyKt.lazy(lazyThreadSafetyMode, () -> getKoin().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SettingsDelegate.class), null, null));
    }
}
