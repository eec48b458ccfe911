/*
 * Bundles a Context with a WifiManager so that the Wi-Fi address can be gathered through the
 * CollectResult interface, with each collect call passing both to SystemInfo.getWifiAddress.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class WifiAddressResult implements CollectResult {

    private final WifiManager wifiManager;

    private final Context context;

    private WifiAddressResult(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }

    /**
     * The caller supplies both dependencies, so this class never looks up the WifiManager itself.
     */
    static WifiAddressResult create(Context context, WifiManager wifiManager) {
        return new WifiAddressResult(context, wifiManager);
    }

    @Override
    public Object collect() {
        return SystemInfo.getWifiAddress(this.context, this.wifiManager);
    }
}
