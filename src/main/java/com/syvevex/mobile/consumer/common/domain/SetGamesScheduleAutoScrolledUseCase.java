package com.syvevex.mobile.consumer.common.domain;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SetGamesScheduleAutoScrolledUseCase extends UseCase {
    /**
     * The user repository resolves on first access and is then reused for this instance.
     */
    public final Lazy userRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LogoutUseCase$special$$inlined$inject$default$1(this, 22));

    public SetGamesScheduleAutoScrolledUseCase() {
        super(0);
    }

}
