/*
 * Shares one instance, created eagerly, through getInstance; its getResult calls
 * SystemInfo.loadInfo and, unlike the other results, may throw any Throwable.
 */
package cn.zenbedex.android.collect.device;

import cn.zenbedex.android.collect.device.collect.CollectResult;

final class SharedResult implements CollectResult {

	private static SharedResult instance = new SharedResult();

	static SharedResult getInstance() {
		return instance;
	}

	@Override
	public Object getResult() throws Throwable {
		return SystemInfo.loadInfo();
	}

}
