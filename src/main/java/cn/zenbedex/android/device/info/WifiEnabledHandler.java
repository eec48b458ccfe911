/*
 * Adapts a WifiManager to InvokeHandler: invoke returns whether Wi-Fi is enabled.
 */
package cn.zenbedex.android.device.info;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiEnabledHandler implements InvokeHandler {

    final WifiManager wifiManager;

    WifiEnabledHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return isWifiEnabled();
    }

    /**
     * Queries the manager on each call and boxes its result.
     */
    public Boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
