/*
 * Supplier for LinkHelper's lazy properties. Each instance carries a selector, and invoke fetches
 * the matching dependency from the root scope of the Koin instance returned by
 * CertificatePinner$Companion.getKoin(). LinkHelper creates three of them, with selectors 0, 1 and
 * 2.
 */
package com.syvevex.games.android.util.links;

import com.syvevex.mobile.consumer.common.ui.auth.AuthViewModel;
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler;
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import okhttp3.CertificatePinner$Companion;

public final class LinkHelper$special$$inlined$inject$default$1 implements Function0 {
    /**
     * 0 selects DeepLinkHandler and 1 selects RouterManager. Any other value, including 2 or a
     * negative number, selects AuthViewModel.
     */
    public final int classId;
    public final LinkHelper linkHelper;

    public LinkHelper$special$$inlined$inject$default$1(LinkHelper linkHelper, int classId) {
        this.classId = classId;
        this.linkHelper = linkHelper;
    }

    @Override
    public final Object invoke() {
        // Resolves the dependency selected by classId from the root Koin scope.
        switch(this.classId) {
            case 0: {
                return CertificatePinner$Companion.getKoin().scopeRegistry.rootScope.get(Reflection.getOrCreateKotlinClass(DeepLinkHandler.class), null, null);
            }
            case 1: {
                return CertificatePinner$Companion.getKoin().scopeRegistry.rootScope.get(Reflection.getOrCreateKotlinClass(RouterManager.class), null, null);
            }
            default: {
                // This is the fallback branch, so an unknown selector does not fail here but
                // yields an AuthViewModel.
                return CertificatePinner$Companion.getKoin().scopeRegistry.rootScope.get(Reflection.getOrCreateKotlinClass(AuthViewModel.class), null, null);
            }
        }
    }
}
