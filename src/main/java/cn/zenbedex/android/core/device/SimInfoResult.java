package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.core.CollectResult;

/**
 * Captures the context once; each getResult or collect call runs the SIM lookup anew.
 */
final class SimInfoResult implements CollectResult, cn.zenbedex.android.core.device.collect.CollectResult {

    private final Context context;

    private SimInfoResult(Context context) {
        this.context = context;
    }

    static SimInfoResult create(Context context) {
        return new SimInfoResult(context);
    }

    @Override
    public Object getResult() {
        return SystemInfo.getSimInfo(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getSimInfo(this.context);
    }
}
