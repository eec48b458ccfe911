/*
 * Defers Wi-Fi information lookup behind InfoCollector, keeping a context and Wi-Fi manager that
 * are handed to DeviceUtils.getWifiInfo.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.collect.device.collector.InfoCollector;

final class WifiInfoCollector implements InfoCollector {

    private final Context context;
    private final WifiManager wifiManager;

    @Override
    public Object collect() throws Throwable {
        return this.getWifiInfo();
    }

    private WifiInfoCollector(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    static WifiInfoCollector create(Context context, WifiManager wifiManager) {
        return new WifiInfoCollector(context, wifiManager);
    }

    /**
     * Public and returning a String, so callers can use it directly, bypassing the Object-typed
     * collect.
     */
    public String getWifiInfo() {
        return DeviceUtils.getWifiInfo(this.context, this.wifiManager);
    }
}
