/*
 * Keeps a context and a WifiManager so a Wi-Fi snapshot is taken only when collect is called,
 * which forwards both to SystemInfo.collectWifi and returns its result.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class WifiCollector implements CollectResult{
    private final WifiManager wifiManager;
    private final Context context;

    /**
     * Only create calls this; both references are kept exactly as passed.
     */
    private WifiCollector(Context context, final WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    public static WifiCollector create(Context context, WifiManager wifiManager) {
        return new WifiCollector(context, wifiManager);
    }

    @Override
    public Object collect() {
        return SystemInfo.collectWifi(context, wifiManager);
    }
}
