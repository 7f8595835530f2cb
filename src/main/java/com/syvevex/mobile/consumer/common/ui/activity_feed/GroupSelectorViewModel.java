/*
 * View model for a group selector that can obtain localized strings, the affiliates repository and
 * the user id use case from the Koin root scope. Each of these is resolved lazily on first access
 * and then cached. It starts in a ViewState with no fields, which stands for loading with no
 * success value and no error value.
 */
package com.syvevex.mobile.consumer.common.ui.activity_feed;

import com.syvevex.mobile.consumer.common.data.repositories.AffiliatesRepository;
import com.syvevex.mobile.consumer.common.domain.GetUserIdUseCase;
import com.syvevex.mobile.consumer.common.ui.base.CommonViewStateViewModel;
import com.syvevex.mobile.consumer.common.ui.localization.LocalizedString;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import okhttp3.CertificatePinner$Companion;

import org.koin.core.Koin;
import org.koin.core.scope.Scope;

public final class GroupSelectorViewModel extends CommonViewStateViewModel {
    /**
     * Synchronized lazy values: each is resolved from the root scope the first time it is read and
     * shared by later reads. The same pattern repeats for the two delegates below.
     */
    public final Object strings$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<LocalizedString>() {
        @Override
        public final LocalizedString invoke() {
            Koin koin = CertificatePinner$Companion.getKoin();
            Scope scope = koin.scopeRegistry.rootScope;
            return (LocalizedString) scope.get(Reflection.getOrCreateKotlinClass(LocalizedString.class), null, null);
        }
    });
    public final Object affiliatesRepository$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<AffiliatesRepository>() {
        @Override
        public final AffiliatesRepository invoke() {
            Koin koin = CertificatePinner$Companion.getKoin();
            Scope scope = koin.scopeRegistry.rootScope;
            return (AffiliatesRepository) scope.get(Reflection.getOrCreateKotlinClass(AffiliatesRepository.class), null, null);
        }
    });
    public final Object getUserIdUseCase$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new Function0<GetUserIdUseCase>() {
        @Override
        public final GetUserIdUseCase invoke() {
            Koin koin = CertificatePinner$Companion.getKoin();
            Scope scope = koin.scopeRegistry.rootScope;
            return (GetUserIdUseCase) scope.get(Reflection.getOrCreateKotlinClass(GetUserIdUseCase.class), null, null);
        }
    });

    public GroupSelectorViewModel() {
        // The base class receives a fresh ViewState as the initial state.
        super(new ViewState());
        EmptyList list = EmptyList.INSTANCE;
    }

    public static final class ViewState {
        @Override
        public final boolean equals(Object o) {
            // Any two ViewState instances are equal, since the class has no fields.
            return this == o || o instanceof ViewState;
        }

        @Override
        public final int hashCode() {
            // Constant and consistent with equals: Boolean.hashCode(true) is 1231, and 1231 * 961
            // (31 * 31) is 1182991. That is the value a three-field hash gives with loading true
            // and two null fields.
            return Boolean.hashCode(true) * 961;
        }

        @Override
        public final String toString() {
            return "ViewState(loading=true, success=null, error=null)";
        }
    }
}
