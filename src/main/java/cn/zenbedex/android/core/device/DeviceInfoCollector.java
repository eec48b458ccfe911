/*
 * Wraps a Context so device information can be fetched later as a collect result; each getResult
 * call passes the stored Context to SystemInfo.getDeviceInfo.
 */
package cn.zenbedex.android.core.device;

import android.content.Context;

import cn.zenbedex.android.core.device.collect.CollectResult;

final class DeviceInfoCollector implements CollectResult {
    private Context context;

    private DeviceInfoCollector(Context c) {
        context = c;
    }

    public static DeviceInfoCollector create(Context context) {
        return new DeviceInfoCollector(context);
    }

    @Override
    public Object getResult() {
        return SystemInfo.getDeviceInfo(context);
    }
}
