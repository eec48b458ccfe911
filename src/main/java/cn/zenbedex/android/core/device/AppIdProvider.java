/*
 * Supplies an application id as a collection result, preferring a value set through setAppId and
 * otherwise asking SystemInfo with the instance's context.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class AppIdProvider implements CollectResult {

    /**
     * Static, so one setAppId call changes the result of every instance, including those made by
     * getInstance.
     */
    private static String appId;

    private static AppIdProvider mInstance = new AppIdProvider();

    static AppIdProvider setAppId(String appId) {
        AppIdProvider.appId = appId;
        return mInstance;
    }

    private Context context;

    private AppIdProvider() {

    }

    public static AppIdProvider getInstance(Context context) {
        return new AppIdProvider(context);
    }

    private AppIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object getResult() {
        // A null or empty override falls through to SystemInfo.
        if (TextUtils.isEmpty(appId)) {
            // 获取application id
            return SystemInfo.getAppId(context);
        } else {
            return appId;
        }
    }
}
