package com.syvevex.mobile.consumer.common.domain;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class RemoveSavedWorkoutUseCase extends UseCase {
    /**
     * The user repository resolves lazily and only once under synchronization.
     */
    public final Lazy userRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LogoutUseCase$special$$inlined$inject$default$1(this, 15));

    public RemoveSavedWorkoutUseCase() {
        super(0);
    }
}
