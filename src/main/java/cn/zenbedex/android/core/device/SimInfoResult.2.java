package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

/**
 * Creating this does no work; collect() reads SIM info through the stored Context on every call.
 */
final class SimInfoResult implements CollectResult {

    private final Context context;

    private SimInfoResult(Context context) {
        this.context = context;
    }

    static SimInfoResult create(Context context) {
        return new SimInfoResult(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getSimInfo(this.context);
    }
}
