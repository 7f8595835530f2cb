/*
 * Concrete provider that holds the system connectivity manager and the single network callback the
 * base class registers and unregisters as listeners come and go.
 */
package com.syvevex.games.android.managers.network;

import android.net.ConnectivityManager;

import coil.network.RealNetworkObserver$networkCallback$1;

public final class ConnectionProviderImpl extends BaseConnectionProvider {
    public final ConnectivityManager cm;
    public final RealNetworkObserver$networkCallback$1 networkCallback;

    public ConnectionProviderImpl(ConnectivityManager cm) {
        this.cm = cm;
        this.networkCallback = new RealNetworkObserver$networkCallback$1(this, 2);
    }
}
