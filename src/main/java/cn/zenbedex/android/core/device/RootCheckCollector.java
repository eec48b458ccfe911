/*
 * Reports whether the device is rooted through both getResult and checkRoot, as decided by
 * SystemInfo.isRooted for the stored Context.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class RootCheckCollector implements CollectResult {
    private final Context context;

    private RootCheckCollector(Context context) {
        this.context = context;
    }

    static RootCheckCollector create(Context context) {
        return new RootCheckCollector(context);
    }

    @Override
    public Object getResult() throws Throwable {
        return checkRoot();
    }

    public Boolean checkRoot() {
        return SystemInfo.isRooted(context);
    }
}
