/*
 * Reports SystemInfo.isEnabled through one shared instance, and collect() and isEnabled() return
 * the same Boolean.
 */
package cn.zenbedex.android.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class EnabledResult implements CollectResult {

    /**
     * Created once when the class is loaded and handed out by getInstance().
     */
    private static EnabledResult instance = new EnabledResult();

    @Override
    public Object collect() throws Throwable {
        return isEnabled();
    }

    static EnabledResult getInstance() {
        return instance;
    }

    public Boolean isEnabled() {
        return SystemInfo.isEnabled();
    }
}
