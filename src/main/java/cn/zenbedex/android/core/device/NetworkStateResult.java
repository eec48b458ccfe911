/*
 * Wraps a Context so that network state can be gathered through the CollectResult interface, with
 * each collect call delegating to SystemInfo.getNetworkState.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class NetworkStateResult implements CollectResult {

    private final Context context;

    private NetworkStateResult(Context context) {
        this.context = context;
    }

    /**
     * The only way to build an instance, because the constructor is private.
     */
    static NetworkStateResult create(Context context) {
        return new NetworkStateResult(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getNetworkState(this.context);
    }
}
