package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.data.repositories.UserRepository;
import com.syvevex.mobile.consumer.common.data.repositories.UserRepositoryImpl;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class SetGamesScheduleAutoScrolledUseCase extends UseCase {
    /**
     * The user repository resolves on first access and is then reused for this instance.
     */
    public final Lazy userRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(UserRepository.class));

    public SetGamesScheduleAutoScrolledUseCase() {
        super();
    }

    public final UserRepository getUserRepository() {
        return (UserRepository)this.userRepository$delegate.getValue();
    }

    /**
     * True until the schedule has been auto-scrolled once for this filter; the screen marks the
     * filter in the repository's cache after it scrolls.
     */
    public final boolean shouldAutoScrollForFilter(String filter) {
        return !Boolean.TRUE.equals(((UserRepositoryImpl)getUserRepository()).getGamesAutoScrollCache().get(filter));
    }

}
