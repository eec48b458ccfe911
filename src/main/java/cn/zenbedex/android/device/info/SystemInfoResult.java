/*
 * A shared CollectResult whose collect returns whatever SystemInfo.collectInfo gives, needing no
 * context.
 */
package cn.zenbedex.android.device.info;

import cn.zenbedex.android.device.info.api.CollectResult;

final class SystemInfoResult implements CollectResult {
    /**
     * Built when the class loads.
     */
    private static SystemInfoResult INSTANCE = new SystemInfoResult();

    static SystemInfoResult getInstance() {
        return INSTANCE;
    }

    @Override
    public Object collect() {
        return SystemInfo.collectInfo();
    }
}
