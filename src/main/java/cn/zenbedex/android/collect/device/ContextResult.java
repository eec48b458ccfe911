/*
 * Pairs a Context fixed at creation with SystemInfo.getInfo, which getResult calls again on every
 * request.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

import cn.zenbedex.android.collect.device.collect.CollectResult;

final class ContextResult implements CollectResult {

	private final Context context;

	/**
	 * Construction goes only through create.
	 */
	private ContextResult(Context context) {
		this.context = context;
	}

	static ContextResult create(Context context) {
		return new ContextResult(context);
	}

	@Override
	public Object getResult() {
		return SystemInfo.getInfo(context);
	}

}
