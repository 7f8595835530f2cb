/*
 * A use case that exposes a score status use case, fetched from the Koin container on first access
 * and cached after that.
 */
package com.syvevex.mobile.consumer.common.domain;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class GetHomeScoreStatusesUseCase extends UseCase {
    // Score status use case, resolved lazily through dependency injection.
    public final Lazy getScoreStatusCase$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> KoinJavaComponent.get(GetScoreStatusUseCase.class));

    public GetHomeScoreStatusesUseCase() {
        super();
    }

    /**
     * The first call performs the synchronized Koin lookup; later calls return that same cached
     * instance.
     */
    public final GetScoreStatusUseCase getGetScoreStatusCase() {
        return (GetScoreStatusUseCase)this.getScoreStatusCase$delegate.getValue();
    }
}
