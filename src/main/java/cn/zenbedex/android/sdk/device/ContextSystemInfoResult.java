/*
 * Wraps an Android Context so that a CollectResult caller can run SystemInfo.collectWithContext
 * later. The collection happens again on each getResult call, not when create builds the object.
 */
package cn.zenbedex.android.sdk.device;

import android.content.Context;

import cn.zenbedex.android.sdk.device.collect.CollectResult;

final class ContextSystemInfoResult implements CollectResult {

	private final Context context;

	private ContextSystemInfoResult(Context context) {
		this.context = context;
	}

	static ContextSystemInfoResult create(Context context) {
		return new ContextSystemInfoResult(context);
	}

	@Override
	public Object getResult() {
		return SystemInfo.collectWithContext(context);
	}
}
