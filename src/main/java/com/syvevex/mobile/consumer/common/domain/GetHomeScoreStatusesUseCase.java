package com.syvevex.mobile.consumer.common.domain;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * SYNCHRONIZED lazy mode means the score status use case is created at most once, even under
 * concurrent first access.
 */
public final class GetHomeScoreStatusesUseCase extends UseCase {
    // Score status use case, resolved lazily through dependency injection.
    public final Object getScoreStatusCase$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            new GetGenderUseCase$special$$inlined$inject$default$1(this, 15));

    public GetHomeScoreStatusesUseCase() {
        super(0);
    }
}
