/*
 * Wraps a context and three system service handles so a connectivity snapshot can be taken later
 * through the CollectResult interface; create stores them, and each collect call hands all four to
 * SystemInfo.collectConnectivity and returns its result unchanged.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ConnectivityCollector implements CollectResult {
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;

    /**
     * The constructor is private, so instances come only from create; the references are stored as
     * given, with no null checks.
     */
    private ConnectivityCollector(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager) {
        this.context = context;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
    }

    static ConnectivityCollector create(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager) {
        return new ConnectivityCollector(context, wifiManager, connectivityManager, telephonyManager);
    }

    @Override
    public Object collect() {
        return SystemInfo.collectConnectivity(context, wifiManager, connectivityManager, telephonyManager);
    }
}
