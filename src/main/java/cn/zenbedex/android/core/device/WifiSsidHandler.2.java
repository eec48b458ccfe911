package cn.zenbedex.android.core.device;

import android.net.wifi.WifiInfo;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiSsidHandler implements InvokeHandler {

    final WifiInfo info;

    WifiSsidHandler(WifiInfo info) {
        this.info = info;
    }

    @Override
    public Object invoke() {
        return getSsid();
    }

    /**
     * Reads from the WifiInfo given at construction; a null info throws NullPointerException here.
     */
    public String getSsid() {
        return info.getSSID();
    }

}
