/*
 * Adapts a WifiManager to the InvokeHandler interface: invoke returns the manager's current DHCP
 * info, read again on every call.
 */
package cn.zenbedex.android.core.device;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class DhcpInfoHandler implements InvokeHandler {

    final WifiManager wifiManager;

    DhcpInfoHandler(WifiManager manager) {
        this.wifiManager = manager;
    }

    @Override public Object invoke() {
        return getDhcpInfo();
    }

    public DhcpInfo getDhcpInfo() {
        // A null manager passed to the constructor surfaces here as a NullPointerException.
        return wifiManager.getDhcpInfo();
    }
}
