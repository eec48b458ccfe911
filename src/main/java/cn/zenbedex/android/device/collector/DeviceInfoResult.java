/*
 * Holds the Context given to create and passes it to SystemInfo.getDeviceInfo on each collect
 * call; this class keeps no result of its own between calls.
 */
package cn.zenbedex.android.device.collector;

import android.content.Context;

import cn.zenbedex.android.device.collector.api.CollectResult;

final class DeviceInfoResult implements CollectResult {
    private Context context;

    private DeviceInfoResult(Context context) {
        this.context = context;
    }

    public static DeviceInfoResult create(Context context) {
        return new DeviceInfoResult(context);
    }

    @Override
    public Object collect() {
        return SystemInfo.getDeviceInfo(context);
    }
}
