package com.syvevex.mobile.consumer.common.domain;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class MainSiteBaseUrlUseCase extends UseCase {
    /**
     * The environment repository resolves on first access, shared across threads.
     */
    public final Lazy environmentRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LogoutUseCase$special$$inlined$inject$default$1(this, 11));

    public MainSiteBaseUrlUseCase() {
        super(0);
    }

}
