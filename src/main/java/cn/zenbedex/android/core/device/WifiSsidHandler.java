/*
 * Adapts a WifiInfo captured at construction to InvokeHandler; invoke returns its SSID, taken from
 * that object rather than from a new WifiManager query.
 */
package cn.zenbedex.android.core.device;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiSsidHandler implements InvokeHandler {

    final WifiInfo wifiInfo;

    WifiSsidHandler(WifiInfo info) {
        this.wifiInfo = info;
    }

    @Override public Object invoke() {
        return getSsid();
    }

    public String getSsid() {
        return wifiInfo.getSSID();
    }
}
