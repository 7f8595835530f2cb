package com.syvevex.mobile.consumer.common.domain;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class UpdateBrazeNotificationStatusUseCase extends UseCase {
    /**
     * The event bridge resolves on first access and is then reused by this instance.
     */
    public final Lazy eventBridge$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LogoutUseCase$special$$inlined$inject$default$1(this, 25));

    public UpdateBrazeNotificationStatusUseCase() {
        super(0);
    }

}
