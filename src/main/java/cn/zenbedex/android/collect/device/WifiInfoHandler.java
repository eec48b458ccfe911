/*
 * Wraps a WifiManager supplied at construction, so invoke returns its current connection info as a
 * WifiInfo.
 */
package cn.zenbedex.android.collect.device;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class WifiInfoHandler implements InvokeHandler {
	final WifiManager wifiManager;
	WifiInfoHandler(WifiManager wifiManager){
		this.wifiManager = wifiManager;
	}
	@Override
	public Object invoke() {
		return getWifiInfo();
	}
	public WifiInfo getWifiInfo(){
		// Queried again on each call; a null manager throws a NullPointerException here.
		return wifiManager.getConnectionInfo(); 
	}
}
