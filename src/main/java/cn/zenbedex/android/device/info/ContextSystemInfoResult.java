/*
 * Holds a Context so that collect later passes it to SystemInfo.getSystemInfo, returning that
 * result unchanged.
 */
package cn.zenbedex.android.device.info;

import android.content.Context;

import cn.zenbedex.android.device.info.api.CollectResult;

final class ContextSystemInfoResult implements CollectResult {

    private final Context context;

    private ContextSystemInfoResult(Context context) {
        this.context = context;
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    static ContextSystemInfoResult create(Context context) {
        return new ContextSystemInfoResult(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getSystemInfo(context);
    }
}
