/*
 * Tracks listeners for connection changes and keeps the platform network callback registered only
 * while the listener set is non-empty, posting each change to the main thread.
 */
package com.syvevex.games.android.managers.network;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.WorkerWrapper$$ExternalSyntheticLambda0;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import okio.Okio;

public abstract class BaseConnectionProvider implements ConnectionProvider {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AtomicBoolean subscribed = new AtomicBoolean(false);
    public final LinkedHashSet listeners = new LinkedHashSet<>();

    /**
     * Returns at once; the posted work runs later on the main looper, not on the caller's thread.
     */
    public final void dispatchChange$androidApp_productionRelease(final Okio connectionState) {
        // Posts the change to the main thread
        this.handler.post(new WorkerWrapper$$ExternalSyntheticLambda0(14, this, connectionState));
    }

    public final void verifySubscription() {
        // The flag stops a second registration, or an unregistration of a callback that is not
        // registered; both casts need this object to be a ConnectionProviderImpl.
        if (!this.subscribed.get() && !this.listeners.isEmpty()) {
            ConnectionProviderImpl impl = (ConnectionProviderImpl) this;
            impl.cm.registerDefaultNetworkCallback(impl.networkCallback);
            this.subscribed.set(true);
        } else if (this.subscribed.get() && this.listeners.isEmpty()) {
            ConnectionProviderImpl impl2 = (ConnectionProviderImpl) this;
            impl2.cm.unregisterNetworkCallback(impl2.networkCallback);
            this.subscribed.set(false);
        }
    }
}
