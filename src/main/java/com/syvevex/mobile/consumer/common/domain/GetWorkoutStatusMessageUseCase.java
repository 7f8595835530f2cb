package com.syvevex.mobile.consumer.common.domain;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class GetWorkoutStatusMessageUseCase extends UseCase {
    /**
     * The injected strings resolve on first access, and only once under synchronization.
     */
    public final Lazy strings$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LogoutUseCase$special$$inlined$inject$default$1(this, 7));

    public GetWorkoutStatusMessageUseCase() {
        super(0);
    }
}
