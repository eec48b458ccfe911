/*
 * Keeps the Context given to create and passes it to SystemInfo.scanInfo on each getResult call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

import cn.zenbedex.android.collect.device.collect.CollectResult;

final class PublicContextResult implements CollectResult {

	private Context context;

	private PublicContextResult(Context context) {
		this.context = context;
	}

	/**
	 * Public factory, because the constructor is private.
	 */
	public static PublicContextResult create(Context context) {
		return new PublicContextResult(context);
	}

	@Override
	public Object getResult() {
		return SystemInfo.scanInfo(context);
	}

}
