/*
 * Wraps an Android Context so app information can be gathered later: create stores the context,
 * and each collect call passes it to SystemInfo.getAppInfo.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.collector.api.CollectResult;

final class AppInfoResult implements CollectResult {
    private Context context;

    private AppInfoResult(Context context) {
        this.context = context;
    }

    public static AppInfoResult create(Context context) {
        return new AppInfoResult(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getAppInfo(context);
    }
}
