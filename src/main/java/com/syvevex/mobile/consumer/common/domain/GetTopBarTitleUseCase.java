package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class GetTopBarTitleUseCase extends UseCase {
    /**
     * Strings resolve on first access, guarded so concurrent callers share one instance.
     */
    public final Lazy strings$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LogoutUseCase$special$$inlined$inject$default$1(this, 1));

    public GetTopBarTitleUseCase() {
        super(0);
    }

    public final LocalizedString getStrings$11() {
        return (LocalizedString)this.strings$delegate.getValue();
    }

}
