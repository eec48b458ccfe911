/*
 * Exposes the current Wi-Fi connection's WifiInfo through the InvokeHandler interface by asking
 * the supplied WifiManager on every invoke call.
 */
package cn.zenbedex.android.core.device;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiInfoInvoker implements InvokeHandler {

    final WifiManager wifiManager;

    WifiInfoInvoker(WifiManager wm) {
        this.wifiManager = wm;
    }

    @Override
    public Object invoke() {
        return getWifiInfo();
    }

    /**
     * Reads the connection info fresh on each call, so the result tracks the current connection.
     */
    public WifiInfo getWifiInfo() {
        return this.wifiManager.getConnectionInfo();
    }
}
