/*
 * Answers an InvokeHandler call with whether Wi-Fi is enabled, read from the WifiManager given at
 * construction.
 */
package cn.zenbedex.android.core.device;

import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiStateHandler implements InvokeHandler {
    final WifiManager wifiManager;

    WifiStateHandler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    @Override
    public Object invoke() {
        return isWifiEnabled();
    }

    /**
     * Nothing is cached; each call asks the WifiManager again.
     */
    public Boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }
}
