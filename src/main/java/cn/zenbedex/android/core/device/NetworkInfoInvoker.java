/*
 * Exposes the active network's NetworkInfo through the InvokeHandler interface by querying the
 * supplied ConnectivityManager on each invoke call.
 */
package cn.zenbedex.android.core.device;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class NetworkInfoInvoker implements InvokeHandler {

    final ConnectivityManager connectivityManager;

    NetworkInfoInvoker(ConnectivityManager cm) {
        this.connectivityManager = cm;
    }

    @Override
    public Object invoke() {
        return getNetworkInfo();
    }

    /**
     * Queries at call time rather than at construction, so each call reflects the current
     * connection; on Android this returns null when no network is active.
     */
    public NetworkInfo getNetworkInfo() {
        return this.connectivityManager.getActiveNetworkInfo();
    }
}
