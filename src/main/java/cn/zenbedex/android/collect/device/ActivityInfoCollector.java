/*
 * Defers gathering of activity information until collect is called, holding the context and
 * activity manager it was created with and handing both to DeviceUtils.getActivityInfo through the
 * InfoCollector interface.
 */
package cn.zenbedex.android.collect.device;

import android.app.ActivityManager;
import android.content.Context;

import cn.zenbedex.android.collect.device.collector.InfoCollector;

final class ActivityInfoCollector implements InfoCollector {
    private final Context context;
    private final ActivityManager activityManager;

    private ActivityInfoCollector(Context context,
                                  ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    static ActivityInfoCollector create(Context context,
                                        ActivityManager activityManager) {
        return new ActivityInfoCollector(context, activityManager);
    }

    @Override
    public Object collect() {
        // Nothing is cached here, so every call runs the lookup again and returns whatever
        // DeviceUtils produces.
        return DeviceUtils.getActivityInfo(this.context, this.activityManager);
    }
}
