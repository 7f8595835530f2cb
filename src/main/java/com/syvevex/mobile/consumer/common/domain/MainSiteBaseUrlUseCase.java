/*
 * Exposes the environment repository, which is resolved from Koin through a synchronized lazy
 * delegate on first access and returned as that same instance afterwards.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class MainSiteBaseUrlUseCase extends UseCase {
    public final Lazy environmentRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(CommonEnvironmentRepository.class));

    public MainSiteBaseUrlUseCase() {
        super();
    }

    /**
     * Calling this is what triggers the Koin lookup, so Koin must be started before the first
     * call.
     */
    public final CommonEnvironmentRepository getEnvironmentRepository() {
        return (CommonEnvironmentRepository)this.environmentRepository$delegate.getValue();
    }

}
