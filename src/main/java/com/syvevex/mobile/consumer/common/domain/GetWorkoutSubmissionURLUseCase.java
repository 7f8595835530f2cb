/*
 * Builds the score submission URL from the current environment's games domain followed by a fixed
 * path and query. The environment repository is fetched from Koin on the first call, under
 * synchronization, and reused after that.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.data.models.Environment;
import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.java.KoinJavaComponent;

public final class GetWorkoutSubmissionURLUseCase extends UseCase {
    public final Object environmentRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> KoinJavaComponent.get(CommonEnvironmentRepository.class));

    public GetWorkoutSubmissionURLUseCase() {
        super();
    }

    public final String invoke() {
        StringBuilder sb = new StringBuilder();
        // The environment is read on every call, so a switch of environment shows up in the next
        // URL.
        Environment currentEnvironment = ((CommonEnvironmentRepository) ((Lazy) this.environmentRepository$delegate).getValue()).getCurrentEnvironment();
        sb.append(currentEnvironment.getGamesDomain());
        // The path is appended with no separator handling, so a domain ending in a slash would
        // give a double slash.
        sb.append("/submit-scores?mobile-app-client=1");
        return sb.toString();
    }
}
