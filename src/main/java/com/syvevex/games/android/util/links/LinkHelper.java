/*
 * Routes incoming deep links. When the auth manager's current state is Authenticated, the link is
 * turned into a navigation stack and handed to the router; otherwise it is stored on the deep-link
 * handler as pending. The handler, router and auth view model are resolved lazily from Koin, each
 * on first use, through the supplier class with selectors 0, 1 and 2.
 */
package com.syvevex.games.android.util.links;

import com.syvevex.mobile.consumer.common.domain.GetAuthStateUseCase$Result$Authenticated;
import com.syvevex.mobile.consumer.common.ui.auth.AuthViewModel;
import com.syvevex.mobile.consumer.common.ui.routing.DeepLinkHandler;
import com.syvevex.mobile.consumer.common.ui.routing.RouterManager;

import io.ktor.http.cio.CIOMultipartDataBase;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.StandaloneCoroutine;

import okhttp3.CertificatePinner$Companion;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public final class LinkHelper implements KoinComponent {
    @org.jetbrains.annotations.Nullable
    public StandaloneCoroutine brazeLinkJob;

    public final Object deepLinkHandler$delegate;

    public final Object router$delegate;

    public final Object authViewModel$delegate;

    public final CIOMultipartDataBase mainScope;

    public LinkHelper() {
        // All three lookups share SYNCHRONIZED mode, so each runs at most once even if first reads
        // race across threads.
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        deepLinkHandler$delegate = LazyKt.lazy(mode, new LinkHelper$special$$inlined$inject$default$1(this, 0));
        router$delegate = LazyKt.lazy(mode, new LinkHelper$special$$inlined$inject$default$1(this, 1));
        authViewModel$delegate = LazyKt.lazy(mode, new LinkHelper$special$$inlined$inject$default$1(this, 2));
        mainScope = CoroutineScopeKt.MainScope();
    }

    public final DeepLinkHandler getDeepLinkHandler() {
        return (DeepLinkHandler)((Lazy)this.deepLinkHandler$delegate).getValue();
    }

    @Override  // org.koin.core.component.KoinComponent
    public Koin getKoin() {
        return CertificatePinner$Companion.getKoin();
    }

    /**
     * Auth state is read when the method is called, so a link that arrives before login is kept
     * rather than dropped. Each such call overwrites the pending slot, so only the latest link
     * survives.
     */
    public final void handleDeepLink(String deepLink) {
        if((((AuthViewModel)((Lazy)this.authViewModel$delegate).getValue()).getAuthManager()._currentAuthState instanceof GetAuthStateUseCase$Result$Authenticated)) {
            List navigationStack = this.getDeepLinkHandler().onReceiveDeepLink(deepLink);
            // A null result from onReceiveDeepLink means this link triggers no navigation.
            if(navigationStack != null) {
                ((RouterManager)((Lazy)this.router$delegate).getValue()).navigate(navigationStack);
            }
        }
        else {
            // Keep the link until the user is authenticated.
            this.getDeepLinkHandler()._pendingDeepLink = deepLink;
        }
    }
}
