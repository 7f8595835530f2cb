/*
 * Acts as the loader function for GetSettingsSectionUseCase's lazy dependencies, with one instance
 * per dependency, and resolves that dependency's type from Koin each time it is invoked.
 */
package com.syvevex.mobile.consumer.common.domain;

import com.syvevex.mobile.consumer.common.data.repositories.CommonEnvironmentRepository;
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString;

import kotlin.jvm.functions.Function0;

import org.koin.java.KoinJavaComponent;

public final class InjectDelegate implements Function0 {
    // 0 resolves LocalizedString, anything else CommonEnvironmentRepository
    public final int dependency;
    public final GetSettingsSectionUseCase useCase;

    public InjectDelegate(GetSettingsSectionUseCase useCase, int dependency) {
        this.dependency = dependency;
        this.useCase = useCase;
    }

    @Override
    public final Object invoke() {
        // Every value other than 0 falls through to the repository, so 1 and 5 resolve the same
        // type. Each invoke repeats the Koin lookup; only the lazy wrapper keeps it to a single
        // lookup.
        switch(this.dependency) {
            case 0:
                return KoinJavaComponent.get(LocalizedString.class);
            default:
                return KoinJavaComponent.get(CommonEnvironmentRepository.class);
        }
    }
}
