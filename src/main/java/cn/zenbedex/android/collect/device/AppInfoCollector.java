/*
 * Defers app information lookup behind InfoCollector, keeping only a context that collect passes
 * to DeviceUtils.getAppInfo on every call.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;

import cn.zenbedex.android.collect.device.collector.InfoCollector;

final class AppInfoCollector implements InfoCollector {

    private Context context;

    private AppInfoCollector(Context context) {
        this.context = context;
    }

    public static AppInfoCollector create(Context context) {
        return new AppInfoCollector(context);
    }

    @Override
    public Object collect() {
        return DeviceUtils.getAppInfo(this.context);
    }
}
