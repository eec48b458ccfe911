/*
 * Exposes SystemInfo.getDeviceId through collect(), using one eagerly created instance.
 */
package cn.zenbedex.android.device;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class DeviceIdResult implements CollectResult {

    private static DeviceIdResult instance = new DeviceIdResult();

    /**
     * Returns the same object on every call.
     */
    static DeviceIdResult getInstance() {
        return instance;
    }

    @Override
    public Object collect() {
        return SystemInfo.getDeviceId();
    }
}
