/*
 * Holds only a lazily resolved user repository, which is looked up from Koin if and when the
 * delegate's value is first read.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.data.repositories.UserRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class HasGamesScheduleAutoScrolledUseCase extends UseCase {
    public final Lazy userRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(UserRepository.class));

    public HasGamesScheduleAutoScrolledUseCase() {
        super();
    }

}
