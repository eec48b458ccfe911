/*
 * Wraps a Context so that device information can be gathered through the CollectResult interface,
 * with each collect call delegating to SystemInfo.getDeviceInfo.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class DeviceInfoResult implements CollectResult {

    /**
     * Held for the wrapper's lifetime and passed unchanged on every collect call.
     */
    private Context context;

    private DeviceInfoResult(Context context) {
        this.context = context;
    }

    public static DeviceInfoResult create(Context context) {
        return new DeviceInfoResult(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getDeviceInfo(this.context);
    }
}
