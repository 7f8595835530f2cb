/*
 * Supplies the two localized score-status messages, one for closing and one for release, from
 * strings resolved lazily from Koin on first use.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString;
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedStringKey;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class GetWorkoutStatusMessageUseCase extends UseCase {
    public final Lazy strings$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(LocalizedString.class));

    public GetWorkoutStatusMessageUseCase() {
        super();
    }

    public final LocalizedString getStrings() {
        return (LocalizedString)this.strings$delegate.getValue();
    }

    /**
     * Returns the raw localized string unchanged; no date or other value is filled in here.
     */
    public final String getClosesMessage() {
        return getStrings().get(LocalizedStringKey.HOME_SCORES_CLOSES_ON);
    }

    public final String getReleaseMessage() {
        return getStrings().get(LocalizedStringKey.HOME_SCORES_RELEASE_ON);
    }
}
