/*
 * Exposes the default Bluetooth adapter lookup as an InvokeHandler, so invoke returns that
 * adapter.
 */
package cn.zenbedex.android.collect.device;

import android.bluetooth.BluetoothAdapter;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class BluetoothAdapterHandler implements InvokeHandler {
	@Override
	public Object invoke() {
		return getBluetoothAdapter();
	}
	public BluetoothAdapter getBluetoothAdapter(){
		// Yields null on devices that have no Bluetooth.
		return BluetoothAdapter.getDefaultAdapter();
	}
}
