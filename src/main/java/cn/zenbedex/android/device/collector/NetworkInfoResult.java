/*
 * Keeps the Context given to create in a final field and forwards it to SystemInfo.getNetworkInfo
 * whenever collect runs; each create call makes a new instance.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.collector.api.CollectResult;

final class NetworkInfoResult implements CollectResult {
    private final Context context;

    private NetworkInfoResult(Context context) {
        this.context = context;
    }

    static NetworkInfoResult create(Context context) {
        return new NetworkInfoResult(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getNetworkInfo(context);
    }
}
