/*
 * Holds a Context given at creation and, on collect(), passes it to SystemInfo.getSdkInfo and
 * returns that result unchanged.
 */
package cn.zenbedex.android.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class ContextInfoResult implements CollectResult {

    private Context context;

    private ContextInfoResult(Context context) {
        this.context = context;
    }

    /**
     * This is the only way to build one, since the constructor is private.
     */
    public static ContextInfoResult create(Context context) {
        return new ContextInfoResult(context);
    }


    @Override
    public Object collect() {
        return SystemInfo.getSdkInfo(context);
    }
}
