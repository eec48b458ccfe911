/*
 * Gives out one shared CollectResult whose getResult calls SystemInfo.collect each time, with no
 * Context needed.
 */
package cn.zenbedex.android.sdk.device;

import cn.zenbedex.android.sdk.device.collect.CollectResult;

final class SystemInfoResult implements CollectResult {

	private static SystemInfoResult INSTANCE = new SystemInfoResult();

	static SystemInfoResult getInstance() {
		return INSTANCE;
	}

	@Override
	public Object getResult() {
		return SystemInfo.collect();
	}
}
