package com.syvevex.mobile.consumer.common.data.repositories;

import coil.ImageLoaders;

import com.syvevex.mobile.consumer.common.CloudTools$special$$inlined$inject$default$1;
import com.syvevex.mobile.consumer.common.delegates.SettingsDelegate;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 * Resolves cloud tools and the settings delegate lazily from the global Koin container on first
 * use.
 */
public abstract class BaseRepository implements KoinComponent {
    public final Lazy cloudTools$delegate;
    public final Lazy settingsDelegate$delegate;

    /**
     * Static accessor so other classes can reach the lazily resolved settings delegate.
     */
    public static final SettingsDelegate _access$getSettingsDelegate(BaseRepository repository) {
        return (SettingsDelegate) repository.settingsDelegate$delegate.getValue();
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return ImageLoaders.getKoin();
    }

    public BaseRepository() {
        // SYNCHRONIZED makes concurrent first access resolve each dependency only once.
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        this.cloudTools$delegate = ResultKt.lazy(lazyThreadSafetyMode, new CloudTools$special$$inlined$inject$default$1(this, 6));
        this.settingsDelegate$delegate = ResultKt.lazy(lazyThreadSafetyMode, new CloudTools$special$$inlined$inject$default$1(this, 7));
    }
}
